// Stand-in for Minecraft's ThrownTrident.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    /**
     * The stack is ignored here, while Minecraft keeps a copy.
     */
    public ThrownTrident(Level level, LivingEntity owner, ItemStack stack) {
        super(level, owner);
        m_36781_(8.0);
    }
}
