/*
 * Reads and writes a PlayerManaData under MANA_KEY inside the player's PERSISTED_NBT_TAG compound.
 * Each mutator loads a fresh copy with get, changes it and hands it to save. save writes the copy
 * back and calls sync, which sends mana and max to that player's client. The max is derived on
 * every call from the world's day count and the stored bonus; it is never stored itself.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import com.example.chaoswitchsorigingrimoire.ChaosWitchsOriginGrimoire.Config;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps mana in the player's persisted data (saved, kept across death); each change is synced.
 */
public final class ManaManager {
    private static final String MANA_KEY = "chaoswitchsorigingrimoire_mana";
    private static final long TICKS_PER_DAY = 24000L;

    private ManaManager() {
    }

    public static PlayerManaData get(final Player player) {
        return PlayerManaData.load(player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128469_(MANA_KEY));
    }

    private static void save(final Player player, final PlayerManaData data) {
        final CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128365_(MANA_KEY, data.save());
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        sync(player);
    }

    // 游戏日成长: 100天×2, 200天×4, 300天×8, 加药水加成
    public static float getMaxMana(final Player player) {
        final long day = player.m_9236_().m_46468_() / TICKS_PER_DAY;
        // Example: at m_46468_ 2,400,000 the day is 100, so growth is 2. With a default of 100 and
        // no bonus the max is then 200, unless MANA_MAX_CAP is lower.
        final int growth = day >= 300 ? 8 : day >= 200 ? 4 : day >= 100 ? 2 : 1;
        return Math.min(Config.MANA_DEFAULT_MAX * growth + get(player).maxBonus, Config.MANA_MAX_CAP);
    }

    public static boolean consumeMana(final Player player, final float amount) {
        final PlayerManaData data = get(player);
        // A short balance returns without saving, so a failed spend neither changes nor resyncs
        // anything.
        if (data.getMana() < amount) {
            return false;
        }
        data.mana -= amount;
        save(player, data);
        return true;
    }

    public static void setMana(final Player player, final float amount) {
        final PlayerManaData data = get(player);
        data.mana = Math.max(0.0f, Math.min(amount, getMaxMana(player)));
        save(player, data);
    }

    public static void restoreMana(final Player player, final float amount) {
        setMana(player, get(player).getMana() + amount);
    }

    public static void increaseMaxMana(final Player player, final float amount) {
        final PlayerManaData data = get(player);
        data.maxBonus += amount;
        save(player, data);
    }

    public static void tickRegen(final Player player) {
        // Adds MANA_REGEN_RATE on ticks whose f_19797_ is a multiple of MANA_REGEN_INTERVAL, while
        // mana is below max. restoreMana clamps, so from 95 the test reads exactly 100 after 200
        // ticks.
        if (player.f_19797_ % Config.MANA_REGEN_INTERVAL == 0 && get(player).getMana() < getMaxMana(player)) {
            restoreMana(player, Config.MANA_REGEN_RATE);
        }
    }

    public static void sync(final Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(serverPlayer, new ManaSyncPacket(get(player).getMana(), getMaxMana(player)));
        }
    }

    public static String format(final float mana, final float maxMana) {
        return String.format("%.0f/%.0f", mana, maxMana);
    }
}
