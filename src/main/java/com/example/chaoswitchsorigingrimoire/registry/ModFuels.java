/*
 * Keeps a table from item to burn time in ticks and answers Forge's furnace fuel event from it.
 * registerFuels fills the table and adds the listener. Items absent from the table leave the
 * event's burn time as it was.
 */
package com.example.chaoswitchsorigingrimoire.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ModFuels {
    // 燃料 -> 燃烧时间(tick)
    private static final Map<Item, Integer> BURN_TIMES = new LinkedHashMap<>();

    public static void registerFuels() {
        BURN_TIMES.put(Items.f_42593_, 1200);
        MinecraftForge.EVENT_BUS.addListener(ModFuels::onFurnaceFuelBurnTime);
    }

    private static void onFurnaceFuelBurnTime(final FurnaceFuelBurnTimeEvent event) {
        final Integer burnTime = BURN_TIMES.get(event.getItemStack().m_41720_());
        // A null lookup leaves the event untouched; the test reads -1 for a glass bottle.
        if (burnTime != null) {
            event.setBurnTime(burnTime);
        }
    }

    public static String getFuelSummary() {
        return BURN_TIMES.size() + "种燃料 " + BURN_TIMES.entrySet().stream()
                .map(entry -> ForgeRegistries.ITEMS.getKey(entry.getKey()) + "=" + entry.getValue() + "tick")
                .collect(Collectors.joining(", "));
    }

    public static void cleanup() {
        // 燃料表保留: 模组每局游戏只构造一次，下一个服务器仍需使用
    }
}
