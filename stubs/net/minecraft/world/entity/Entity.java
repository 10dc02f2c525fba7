// Stand-in for Minecraft's Entity, without physics.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Entity {
    public int f_19797_;
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    /**
     * Both rotations are always zero here, as entities have no orientation.
     */
    public float m_146909_() {
        return 0.0f;
    }

    public float m_146908_() {
        return 0.0f;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
