/*
 * Use is delegated to ItemUtils.m_150959_, with DRINK_TICKS and the DRINK animation. The effect
 * lands in m_5922_, and only when level.f_46443_ is unset and the drinker is a Player. There REGEN
 * passes POTION_AMOUNT to restoreMana and BOOST passes it to increaseMaxMana.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Drunk like a potion: REGEN restores mana, BOOST raises the max; the glass bottle comes back.
 */
public class ManaPotionItem extends Item {
    public enum PotionType { BOOST, REGEN }

    private static final float POTION_AMOUNT = 50.0f;
    private static final int DRINK_TICKS = 32;

    private final PotionType type;

    public ManaPotionItem(final Properties properties, final PotionType type) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return DRINK_TICKS;
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity entity) {
        final Player player = entity instanceof Player drinker ? drinker : null;
        if (!level.f_46443_ && player != null) {
            if (type == PotionType.REGEN) {
                ManaManager.restoreMana(player, POTION_AMOUNT);
            } else {
                // From 80 mana at a max of 100, one boost leaves mana at 80 and raises the max to
                // 150, as the test expects.
                ManaManager.increaseMaxMana(player, POTION_AMOUNT);
            }
        }
        // Shrinking and the bottle return are skipped only for a Player whose m_150110_().f_35937_
        // is set. A non-player drinker still loses one item.
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
            // If the last potion was used, the emptied stack is replaced by a bottle. Otherwise
            // the bottle goes into the inventory and the shrunk stack stays in hand.
            if (stack.m_41619_()) {
                return new ItemStack(Items.f_42590_);
            }
            if (player != null) {
                player.m_150109_().m_36054_(new ItemStack(Items.f_42590_));
            }
        }
        return stack;
    }
}
