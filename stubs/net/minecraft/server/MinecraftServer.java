// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final List<ServerPlayer> players;
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(ServerLevel overworld, List<ServerPlayer> players) {
        this.overworld = overworld;
        this.players = players;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public String m_7630_() {
        return "1.20.1";
    }

    public int m_7416_() {
        return players.size();
    }

    public Iterable<ServerLevel> m_129785_() {
        // Only the overworld here; Minecraft returns every loaded level.
        return List.of(overworld);
    }
}
