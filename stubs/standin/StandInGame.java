// Stand-in for Forge's loader and the game: loads the mod, runs a server, takes typed lines.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class StandInGame {
    private static final Map<String, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    private static final IEventBus BUS = MinecraftForge.EVENT_BUS;
    private static boolean modLoaded;

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final CommandSourceStack source;
    private final Path world;

    /** Constructs the mod once per JVM, as Forge does. */
    public static void loadMod(String modClass) throws ReflectiveOperationException {
        if (!modLoaded) {
            modLoaded = true;
            Class.forName(modClass).getDeclaredConstructor().newInstance();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            // Only these three registries get a RegisterEvent, where Forge posts one for every
            // registry.
            modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
            modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
            modBus.post(new RegisterEvent(Registries.f_279569_));
            modBus.post(new RegisterGuiOverlaysEvent(OVERLAYS));
        }
    }

    public StandInGame(Path world, String playerName, int permission) throws IOException, ClassNotFoundException {
        this.world = world;
        BUS.post(new ServerAboutToStartEvent());
        BUS.post(new RegisterCommandsEvent(commands));
        BUS.post(new ServerStartingEvent(new MinecraftServer(level, players)));
        player = new ServerPlayer(level, playerName);
        source = new CommandSourceStack(player, permission);
        if (Files.exists(saveFile(player))) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(saveFile(player)))) {
                player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, (CompoundTag) in.readObject());
            }
        }
        players.add(player);
        level.m_7967_(player);
        BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private Path saveFile(Player saved) {
        return world.resolve(saved.m_20148_() + ".dat");
    }

    private static ItemStack stack(String itemId) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId)));
    }

    public void command(String command) {
        try {
            commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("命令错误: " + e.getMessage());
        }
    }

    public void hold(String itemId) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack(itemId));
    }

    /** An item that starts being used is finished at once. */
    public void use() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (!stack.m_41619_()) {
            stack = stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19095_();
            if (player.m_6117_()) {
                stack = stack.m_41720_().m_5922_(stack, level, player);
                player.m_5810_();
            }
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
        }
        System.out.println(stack.m_41619_() ? "手中无物品" : "手中: " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())
                + " x" + stack.m_41613_() + " 损耗 " + stack.m_41773_());
    }

    public void tick(int ticks) {
        // Each tick runs in one go with no real time between ticks, unlike the game's 20 ticks per
        // second.
        for (int i = 0; i < ticks; i++) {
            BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            level.m_8793_(() -> true);
            for (ServerPlayer each : players) {
                each.m_36335_().m_41518_();
                BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, each));
            }
            BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    public int fuel(String itemId) {
        FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack(itemId), -1);
        BUS.post(event);
        // Returns the event's raw value, so -1 when no listener sets one, where Forge falls back
        // to vanilla fuel times.
        return event.getBurnTime();
    }

    public void hud() {
        // Every overlay is drawn with a partial tick of 0 on a fixed 854 by 480 screen, where the
        // game passes its real frame timing and window size.
        OVERLAYS.values().forEach(overlay -> overlay.render(new Gui(), new GuiGraphics(), 0.0f, 854, 480));
    }

    public void stop() throws IOException {
        Files.createDirectories(world);
        for (ServerPlayer each : players) {
            // Only the persisted tag is kept, written with Java serialization to one .dat file per
            // player in the world folder, where the game writes the player's whole NBT.
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(saveFile(each)))) {
                out.writeObject(each.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
            }
        }
        BUS.post(new ServerStoppedEvent());
    }

    public static void main(String[] args) throws Exception {
        // The game logs at INFO whatever level Maven's -q set for its own logging.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        loadMod(args[0]);
        StandInGame game = new StandInGame(Path.of(System.getProperty("standin.world", "run")),
                System.getProperty("standin.player", "Dev"), Integer.getInteger("standin.permission", 2));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            String[] words = line.trim().split(" +");
            switch (words[0]) {
                case "hold" -> game.hold(words[1]);
                case "use" -> game.use();
                case "tick" -> game.tick(Integer.parseInt(words[1]));
                case "fuel" -> System.out.println("燃烧时间: " + game.fuel(words[1]));
                case "hud" -> game.hud();
                default -> game.command(line.trim().replaceFirst("^/", ""));
            }
        }
        game.stop();
    }
}
