/*
 * Mutable record that ManaManager loads from NBT and saves back. Its fields are package-private,
 * and ManaManager edits them directly.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import com.example.chaoswitchsorigingrimoire.ChaosWitchsOriginGrimoire.Config;

import net.minecraft.nbt.CompoundTag;

/**
 * One player's mana and the max bonus drunk from boost potions.
 */
public class PlayerManaData {
    float mana = Config.MANA_DEFAULT_MAX;
    float maxBonus;

    public float getMana() {
        return mana;
    }

    public CompoundTag save() {
        final CompoundTag tag = new CompoundTag();
        tag.m_128350_("mana", mana);
        tag.m_128350_("max_bonus", maxBonus);
        return tag;
    }

    public static PlayerManaData load(final CompoundTag tag) {
        final PlayerManaData data = new PlayerManaData();
        // A tag without "mana" keeps the defaults of full MANA_DEFAULT_MAX mana and no bonus, so a
        // new player starts full.
        if (tag.m_128441_("mana")) {
            data.mana = tag.m_128457_("mana");
            data.maxBonus = tag.m_128457_("max_bonus");
        }
        return data;
    }
}
