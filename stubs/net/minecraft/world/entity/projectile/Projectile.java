// Stand-in for Minecraft's Projectile, without flight.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private final Entity owner;

    protected Projectile(Level level, Entity owner) {
        super(level);
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner == null || owner.m_213877_() ? null : owner;
    }

    /**
     * Does nothing here; Minecraft sets the velocity from these angles.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
    }
}
