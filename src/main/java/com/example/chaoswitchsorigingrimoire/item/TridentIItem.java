/*
 * Throws a copy of the held stack for mana, and tracks at most one throw per player UUID in the
 * static THROWN map. On a use, if that player's tracked trident still exists it is discarded as a
 * recall. The recall happens before any cooldown or mana check, so recalling costs nothing.
 * onServerTick must run once per server tick: it ages every entry and discards the trident at
 * TRIDENT_FORCE_RETURN ticks. It also discards it at TRIDENT_AUTO_RETURN while the owner passes
 * the nearness check. onServerStopping discards all tracked tridents and empties the map.
 */
package com.example.chaoswitchsorigingrimoire.item;

import com.example.chaoswitchsorigingrimoire.ChaosWitchsOriginGrimoire.Config;
import com.example.chaoswitchsorigingrimoire.mana.ManaManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/**
 * Thrown for mana while the stack stays in the hand; the thrown copy cannot be picked up.
 */
public class TridentIItem extends Item {
    /**
     * canApplyAtEnchantingTable answers from this set alone, without calling the inherited check.
     */
    private static final Set<Enchantment> TABLE_ENCHANTMENTS = Set.of(Enchantments.f_44955_, Enchantments.f_44958_,
            Enchantments.f_44957_, Enchantments.f_44986_, Enchantments.f_44962_, Enchantments.f_44977_);

    // 每个玩家投出的三叉戟，按玩家UUID
    private static final Map<UUID, Thrown> THROWN = new HashMap<>();

    public TridentIItem(final Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // The entry is removed even when its trident is already gone, so a stale entry cannot
        // block a new throw.
        final Thrown out = THROWN.remove(player.m_20148_());
        if (out != null && !out.trident.m_213877_()) {
            out.trident.m_146870_();
            player.m_5661_(Component.m_237113_("§b三叉戟·I型已召回"), true);
            return InteractionResultHolder.m_19090_(stack);
        }
        // This check comes after the recall branch, so a recall works during cooldown. The test
        // recalls and then gets this refusal on the next use.
        if (player.m_36335_().m_41519_(this)) {
            player.m_5661_(Component.m_237113_("§c三叉戟·I型冷却中"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // consumeMana deducts only when enough is held, so a refused throw costs nothing. The test
        // sets 10 and still reads 10 after the refusal.
        if (!ManaManager.consumeMana(player, Config.TRIDENT_MANA_COST)) {
            player.m_5661_(Component.m_237113_("§c魔力不足，需要" + (int) Config.TRIDENT_MANA_COST + "点"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        final ThrownTrident trident = new ThrownTrident(level, player, stack.m_41777_());
        trident.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);
        trident.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        trident.m_36781_(Config.TRIDENT_DAMAGE);
        level.m_7967_(trident);
        THROWN.put(player.m_20148_(), new Thrown(trident));
        player.m_36335_().m_41524_(this, Config.TRIDENT_COOLDOWN);
        stack.m_41622_(1, player, owner -> owner.m_21190_(hand));
        return InteractionResultHolder.m_19096_(stack);
    }

    public static void onServerTick() {
        final Iterator<Thrown> iterator = THROWN.values().iterator();
        while (iterator.hasNext()) {
            final Thrown thrown = iterator.next();
            thrown.age++;
            final Entity owner = thrown.trident.m_19749_();
            // A null owner, an owner failing m_6084_, or an owner in a different level than the
            // trident counts as not near. That leaves only the force-return limit.
            final boolean ownerNear = owner != null && owner.m_6084_() && owner.m_9236_() == thrown.trident.m_9236_();
            if (thrown.trident.m_213877_()) {
                iterator.remove();
            } else if (thrown.age >= Config.TRIDENT_FORCE_RETURN || ownerNear && thrown.age >= Config.TRIDENT_AUTO_RETURN) {
                thrown.trident.m_146870_();
                iterator.remove();
                if (owner instanceof Player player) {
                    player.m_5661_(Component.m_237113_("§b三叉戟·I型已返回"), true);
                }
            }
        }
    }

    public static void onServerStopping() {
        THROWN.values().forEach(thrown -> thrown.trident.m_146870_());
        THROWN.clear();
    }

    @Override
    public int m_6473_() {
        return 1;
    }

    @Override
    public boolean canApplyAtEnchantingTable(final ItemStack stack, final Enchantment enchantment) {
        return TABLE_ENCHANTMENTS.contains(enchantment);
    }

    /**
     * Holds a tracked trident and its age in server ticks, starting at 0 and raised by
     * onServerTick.
     */
    private static final class Thrown {
        private final ThrownTrident trident;
        private int age;

        private Thrown(final ThrownTrident trident) {
            this.trident = trident;
        }
    }
}
