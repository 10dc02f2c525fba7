// Stand-in for Minecraft's ServerPlayer: what it is sent is printed.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void m_213846_(Component message) {
        // Prints the text with § formatting codes removed instead of sending it to a client.
        System.out.println(message.getString().replaceAll("§.", ""));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_213846_(actionBar ? Component.m_237113_("[动作栏] " + message.getString()) : message);
    }
}
