// Stand-in for Minecraft's ServerLevel: the overworld.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(new ResourceKey<>(new ResourceLocation("overworld")), false);
    }

    public Iterable<Entity> m_8583_() {
        return entities;
    }

    /**
     * Runs no entity logic, unlike Minecraft: it only counts time, drops removed entities and ages
     * the rest.
     */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        dayTime++;
        entities.removeIf(Entity::m_213877_);
        entities.forEach(entity -> entity.f_19797_++);
    }
}
