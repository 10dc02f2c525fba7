// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    /**
     * Lacks Minecraft's CREATIVE_ONLY value.
     */
    public enum Pickup { DISALLOWED, ALLOWED }

    public Pickup f_36705_;
    private double baseDamage = 2.0;

    protected AbstractArrow(Level level, LivingEntity owner) {
        super(level, owner);
        f_36705_ = owner instanceof Player ? Pickup.ALLOWED : Pickup.DISALLOWED;
    }

    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    public double m_36789_() {
        return baseDamage;
    }
}
