/*
 * Connects the mana system to game events: player ticks drive regeneration and a login sends the
 * player's first sync. The HUD overlay is registered on the mod bus only when FMLEnvironment.dist
 * is CLIENT.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ManaEventsHandler {
    private ManaEventsHandler() {
    }

    public static void initialize() {
        MinecraftForge.EVENT_BUS.addListener(ManaEventsHandler::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener(ManaEventsHandler::onPlayerLoggedIn);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FMLJavaModLoadingContext.get().getModEventBus().addListener(ManaHudOverlay::onRegisterGuiOverlays);
        }
    }

    private static void onPlayerTick(final TickEvent.PlayerTickEvent event) {
        // Regen runs only in phase END and only while the player's level has f_46443_ unset. As a
        // result tickRegen counts each tick once.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            ManaManager.tickRegen(event.player);
        }
    }

    private static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        ManaManager.sync(event.getEntity());
    }
}
