/*
 * Serialized as two floats, mana then maxMana. decode reads them back in that order, so encode and
 * decode must change together.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the player's mana and max mana, for the HUD.
 */
public class ManaSyncPacket {
    private final float mana;
    private final float maxMana;

    public ManaSyncPacket(final float mana, final float maxMana) {
        this.mana = mana;
        this.maxMana = maxMana;
    }

    public static void encode(final ManaSyncPacket packet, final FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.mana);
        buffer.writeFloat(packet.maxMana);
    }

    public static ManaSyncPacket decode(final FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the first readFloat fills mana.
        return new ManaSyncPacket(buffer.readFloat(), buffer.readFloat());
    }

    public static void handle(final ManaSyncPacket packet, final Supplier<NetworkEvent.Context> context) {
        // enqueueWork moves the HUD update off the network thread and onto the main game thread.
        context.get().enqueueWork(() -> ManaHudOverlay.update(packet.mana, packet.maxMana));
    }
}
