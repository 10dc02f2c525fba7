// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.f_41583_;
    private boolean usingItem;

    protected LivingEntity(Level level) {
        super(level);
    }

    /**
     * The hand is ignored: one slot serves every hand.
     */
    public ItemStack m_21120_(InteractionHand hand) {
        return mainHand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    /**
     * Does nothing here; Minecraft starts the swing.
     */
    public void m_21190_(InteractionHand hand) {
    }

    public void m_6672_(InteractionHand hand) {
        usingItem = true;
    }

    public boolean m_6117_() {
        return usingItem;
    }

    public void m_5810_() {
        usingItem = false;
    }
}
