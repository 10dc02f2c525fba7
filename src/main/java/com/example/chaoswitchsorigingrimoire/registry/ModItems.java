/*
 * Declares the mod's deferred item register and three items in it: one TridentIItem and two
 * ManaPotionItem entries. Each entry is a supplier, so Forge builds the items only when
 * registration runs. register must hand ITEMS to the mod event bus before then, or the
 * RegistryObject fields stay unfilled.
 */
package com.example.chaoswitchsorigingrimoire.registry;

import com.example.chaoswitchsorigingrimoire.item.TridentIItem;
import com.example.chaoswitchsorigingrimoire.mana.ManaPotionItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "chaoswitchsorigingrimoire");

    public static final RegistryObject<Item> TRIDENT_I = ITEMS.register("trident_i",
            () -> new TridentIItem(new Item.Properties().m_41487_(1).m_41503_(250)));

    public static final RegistryObject<Item> PRIMARY_MANA_BOOST_POTION = ITEMS.register("primary_mana_boost_potion",
        () -> new ManaPotionItem(new Item.Properties().m_41487_(16).m_41495_(Items.f_42590_),
        ManaPotionItem.PotionType.BOOST));

    public static final RegistryObject<Item> PRIMARY_MANA_REGEN_POTION = ITEMS.register("primary_mana_regen_potion",
            () -> new ManaPotionItem(new Item.Properties().m_41487_(16).m_41495_(Items.f_42590_),
                    ManaPotionItem.PotionType.REGEN));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
