// Stand-in for Minecraft's CompoundTag, saved with Java serialization.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Serializable {
    private final Map<String, Object> values = new HashMap<>();

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128365_(String key, CompoundTag value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        // Only a stored float is read here; Minecraft also converts any other numeric tag.
        return values.get(key) instanceof Float value ? value : 0.0f;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }
}
