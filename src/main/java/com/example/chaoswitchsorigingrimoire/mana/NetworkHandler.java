/*
 * Opens one SimpleChannel under the mod's "main" id, whose version checks accept only the exact
 * string "1" on both sides. register must run before any sendToPlayer; it gives ManaSyncPacket
 * discriminator 0.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import com.example.chaoswitchsorigingrimoire.ChaosWitchsOriginGrimoire;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ChaosWitchsOriginGrimoire.id("main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private NetworkHandler() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, ManaSyncPacket.class, ManaSyncPacket::encode, ManaSyncPacket::decode,
                ManaSyncPacket::handle);
    }

    public static void sendToPlayer(final ServerPlayer player, final Object message) {
        // The PLAYER distributor sends the message to this one player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
