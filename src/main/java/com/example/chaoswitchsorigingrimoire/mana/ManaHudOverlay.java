package com.example.chaoswitchsorigingrimoire.mana;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;

/**
 * Client side: the mana last synced from the server, drawn at the left edge of the screen.
 */
public final class ManaHudOverlay {
    private static float mana;
    private static float maxMana;

    private ManaHudOverlay() {
    }

    static void update(final float syncedMana, final float syncedMaxMana) {
        mana = syncedMana;
        maxMana = syncedMaxMana;
    }

    static void onRegisterGuiOverlays(final RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("mana", (gui, graphics, partialTick, width, height) -> graphics.m_280488_(
                gui.m_93082_(), "魔力: " + ManaManager.format(mana, maxMana), 5, height / 2, 0x55FFFF));
    }
}
