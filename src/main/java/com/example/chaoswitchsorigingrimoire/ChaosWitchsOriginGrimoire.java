/*
 * Sets up the mod when the loader constructs it. The constructor registers the block, item and
 * creative-tab registries on the mod event bus and subscribes this instance to the Forge event
 * bus. It then starts the fuel, trident and mana subsystems and records the outcome in a
 * string-keyed status map. At server start, handlers check recipes, item registrations and
 * subsystem classes and write the results into the same map, which the command tree under "/" +
 * MOD_ID reads each time a subcommand runs. Server ticks are forwarded to TridentIItem. At server
 * stop, the trident and fuel cleanup hooks run and the map is reseeded, keeping only the mana
 * readiness flag.
 */
package com.example.chaoswitchsorigingrimoire;

import com.example.chaoswitchsorigingrimoire.item.TridentIItem;
import com.example.chaoswitchsorigingrimoire.mana.ManaCommands;
import com.example.chaoswitchsorigingrimoire.mana.ManaEventsHandler;
import com.example.chaoswitchsorigingrimoire.mana.NetworkHandler;
import com.example.chaoswitchsorigingrimoire.registry.ModBlocks;
import com.example.chaoswitchsorigingrimoire.registry.ModFuels;
import com.example.chaoswitchsorigingrimoire.registry.ModItems;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ChaosWitchsOriginGrimoire.MOD_ID)
public class ChaosWitchsOriginGrimoire {

    public static final String MOD_ID = "chaoswitchsorigingrimoire";
    public static final String MOD_NAME = "混沌女巫起源魔典";
    public static final String VERSION = "1.0.0";

    public static final Logger LOGGER = LogUtils.getLogger();

    // 单例实例
    private static ChaosWitchsOriginGrimoire instance;

    // 模组状态
    private boolean isInitialized = false;
    /**
     * Set to true by onServerStarting and to false by onServerStopped; the info subcommand reads
     * it when it runs, so it shows the state at that moment rather than when the commands were
     * registered.
     */
    private boolean isServerRunning = false;
    /**
     * Fixed once in the constructor. Both logged initialization durations and getUptime measure
     * from here, so uptime counts from mod construction, not from server start.
     */
    private long startupTime;

    // 模组统计信息
    private final Map<String, Object> modStats = new HashMap<>();

    /**
     * The static instance is assigned before initialize runs, so getInstance already returns this
     * object while the registration steps execute. Any exception from initialize is logged and
     * rethrown as a RuntimeException, which aborts construction of the mod instead of leaving it
     * half set up.
     */
    public ChaosWitchsOriginGrimoire() {
        instance = this;
        this.startupTime = System.currentTimeMillis();

        LOGGER.info("========================================");
        LOGGER.info("{} Forge版 v{} 初始化开始", MOD_NAME, VERSION);
        LOGGER.info("========================================");

        try {
            initialize();
        } catch (Exception e) {
            LOGGER.error("模组初始化失败!", e);
            throw new RuntimeException("Failed to initialize " + MOD_NAME, e);
        }
    }

    /**
     * Runs four steps in a fixed order: registries on the mod bus, then listeners on the Forge
     * bus, then the subsystems, then final bookkeeping. isInitialized becomes true only after all
     * four return without throwing. If any step throws, the flag stays false and the constructor
     * rethrows.
     */
    private void initialize() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        // ===== 第1步：注册注册表 =====
        LOGGER.info("第1步：注册核心组件...");
        registerCoreComponents(modEventBus);

        // ===== 第2步：注册事件处理器 =====
        LOGGER.info("第2步：注册事件处理器...");
        registerEventHandlers(forgeBus);

        // ===== 第3步：初始化模组系统 =====
        LOGGER.info("第3步：初始化模组系统...");
        initializeModSystems();

        // ===== 第4步：设置完成 =====
        LOGGER.info("第4步：设置完成...");
        finalizeInitialization();

        isInitialized = true;
        final long duration = System.currentTimeMillis() - startupTime;
        LOGGER.info("========================================");
        LOGGER.info("{} 初始化完成！耗时: {}ms", MOD_NAME, duration);
        LOGGER.info("========================================");
    }

    /**
     * Hands each deferred registry to the mod event bus so its entries are created during the
     * loader's registration phase. The items and tabs are registered here, but their presence is
     * only checked later, in the server-start handlers.
     */
    private void registerCoreComponents(final IEventBus modEventBus) {
        LOGGER.info("  注册方块...");
        ModBlocks.BLOCKS.register(modEventBus);

        LOGGER.info("  注册物品...");
        ModItems.ITEMS.register(modEventBus);

        LOGGER.info("  注册创造模式标签页...");
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        LOGGER.info("  ✓ 核心组件注册完成");
    }

    private void registerEventHandlers(final IEventBus forgeBus) {
        forgeBus.register(this);
        registerAdditionalEvents(forgeBus);
        LOGGER.info("  ✓ 事件处理器注册完成");
    }

    /**
     * addListener works out the event type, RegisterCommandsEvent, from the parameter of the
     * method reference, so the method needs no annotation for this path.
     */
    private void registerAdditionalEvents(final IEventBus forgeBus) {
        // 注册命令注册事件
        forgeBus.addListener(this::onRegisterCommands);
        LOGGER.info("  ✓ 附加事件注册完成");
    }

    /**
     * The order matters. initModStats must run first, because the later steps overwrite keys it
     * seeds, such as trident_system_ready and mana_system_ready. Running it later would reset
     * those keys to false.
     */
    private void initializeModSystems() {
        // 初始化模组统计系统
        initModStats();

        // 初始化燃料系统
        LOGGER.info("  初始化燃料系统...");
        ModFuels.registerFuels();
        LOGGER.info("  ✓ 燃料系统: {}", ModFuels.getFuelSummary());

        // 检查Mixin状态
        checkMixinStatus();

        // 初始化三叉戟·I型系统
        initTridentSystem();

        // 初始化魔力系统
        initManaSystem();

        // 初始化配置系统
        initConfigSystem();

        LOGGER.info("  ✓ 所有模组系统初始化完成");
    }

    /**
     * Seeds modStats with default values: name and version strings, false flags and zero counts.
     * The later startup checks replace these values. cleanupOtherResources calls it again after
     * clearing the map, so this list defines which keys exist right after a server stop.
     */
    private void initModStats() {
        modStats.put("name", MOD_NAME);
        modStats.put("version", VERSION);
        modStats.put("mod_id", MOD_ID);
        modStats.put("initialized", false);
        modStats.put("server_running", false);
        modStats.put("startup_time", startupTime);
        modStats.put("items_registered", 0);
        modStats.put("blocks_registered", 0);
        modStats.put("recipes_registered", 0);
        modStats.put("trident_system_ready", false);
        modStats.put("mana_system_ready", false);
        modStats.put("mana_commands_registered", false);
    }

    /**
     * Only writes fixed log lines and sets trident_system_ready. The numbers logged here repeat
     * the tick and damage constants in Config, converted to seconds; they are not read from any
     * setting.
     */
    private void initTridentSystem() {
        LOGGER.info("  初始化三叉戟·I型系统...");

        // 记录三叉戟的主要特性
        LOGGER.info("    三叉戟·I型特性:");
        LOGGER.info("      - 基础伤害: 10点");
        LOGGER.info("      - 魔力消耗: 20点/次");
        LOGGER.info("      - 魔力冷却: 2秒");
        LOGGER.info("      - 自动返回: 5秒后自动返回");
        LOGGER.info("      - 右键召回: 再次右键可召回");
        LOGGER.info("      - 强制返回: 20秒后强制返回");
        LOGGER.info("      - 耐久度: 250");
        LOGGER.info("      - 投掷不消耗: 物品保留在手中");
        LOGGER.info("      - 实体不可拾取: 像弩箭一样");
        LOGGER.info("      - 支持附魔: 忠诚、引雷、激流、耐久、经验修补、锋利");

        modStats.put("trident_system_ready", true);
        LOGGER.info("  ✓ 三叉戟·I型系统初始化完成");
    }

    /**
     * NetworkHandler.register runs before ManaEventsHandler.initialize. If it throws, initialize
     * is skipped and the catch block records mana_system_ready as false without rethrowing, so the
     * mod still loads without mana. checkManaSystem and the command output later read that flag.
     */
    private void initManaSystem() {
        LOGGER.info("  初始化魔力系统...");

        try {
            // 注册网络系统
            NetworkHandler.register();
            LOGGER.info("    ✓ 魔力网络系统已注册");

            // 初始化魔力事件处理器
            ManaEventsHandler.initialize();
            LOGGER.info("    ✓ 魔力事件处理器已初始化");

            // 命令在onRegisterCommands中注册

            // 记录系统特性
            LOGGER.info("    魔力系统特性:");
            LOGGER.info("      - 初始魔力: 100点");
            LOGGER.info("      - 最大魔力上限: 1亿点");
            LOGGER.info("      - 自然恢复: 1点/秒");
            LOGGER.info("      - 游戏日成长: 100天→200点, 200天→400点, 300天→800点");
            LOGGER.info("      - 魔力药水: 恢复药水(+50) / 上限药水(+50上限)");
            LOGGER.info("      - HUD显示: 屏幕左侧实时显示");
            LOGGER.info("      - 数据持久化: 玩家数据跨会话保存");
            LOGGER.info("      - 命令系统: 完整的管理命令集");

            modStats.put("mana_system_ready", true);
            // The Config values are copied into the map so the stats command and printSystemInfo
            // can show them. Both also fall back to the same constants via getOrDefault when the
            // key is missing, as it is after a server stop.
            modStats.put("mana_default_max", Config.MANA_DEFAULT_MAX);
            modStats.put("mana_regen_rate", Config.MANA_REGEN_RATE);

            LOGGER.info("  ✓ 魔力系统初始化完成");

        } catch (Exception e) {
            LOGGER.error("  ✗ 魔力系统初始化失败: {}", e.getMessage(), e);
            modStats.put("mana_system_ready", false);
        }
    }

    /**
     * Logs two lines and changes no state, so the "default configuration" it reports is simply the
     * constants in Config.
     */
    private void initConfigSystem() {
        LOGGER.info("  初始化配置系统...");

        // 配置系统待实现

        LOGGER.info("  ✓ 配置系统初始化完成（使用默认配置）");
    }

    /**
     * Checks with Class.forName whether the Mixin annotation class is on the classpath. Only the
     * mixin_enabled flag and a log line depend on the result; nothing here enables or disables any
     * feature.
     */
    private void checkMixinStatus() {
        try {
            Class.forName("org.spongepowered.asm.mixin.Mixin");
            LOGGER.info("  ✓ Mixin 系统已启用 - 物品堆叠修改功能可用");
            modStats.put("mixin_enabled", true);
        } catch (ClassNotFoundException e) {
            LOGGER.warn("  ✗ Mixin 系统未加载，物品堆叠修改功能不可用");
            modStats.put("mixin_enabled", false);
        }
    }

    /**
     * initialization_time is measured from startupTime. The block and item counts logged below
     * still hold the zeros seeded by initModStats, because checkItemRegistration and
     * checkBlockRegistration write the real values only when a server starts.
     */
    private void finalizeInitialization() {
        // 标记初始化完成
        modStats.put("initialized", true);
        modStats.put("initialization_time", System.currentTimeMillis() - startupTime);

        // 输出注册统计
        LOGGER.info("  注册完成:");
        LOGGER.info("    - 方块: {} 个", modStats.getOrDefault("blocks_registered", 0));
        LOGGER.info("    - 物品: {} 个", modStats.getOrDefault("items_registered", 0));
        LOGGER.info("    - 标签页: 1 个");
        LOGGER.info("    - 系统: 燃料、三叉戟、魔力");
    }

    // ==================== 服务器生命周期 ====================

    @SubscribeEvent
    public void onServerAboutToStart(final ServerAboutToStartEvent event) {
        // Writes only a log banner and a server_starting flag. No handler shown here reads that
        // flag, and cleanupOtherResources drops it on stop because initModStats does not seed it.
        LOGGER.info("========================================");
        LOGGER.info("服务器准备启动 - 准备{}系统", MOD_NAME);
        LOGGER.info("========================================");

        // 准备系统资源
        modStats.put("server_starting", true);
    }

    /**
     * ServerTickEvent fires for both the START and END phases. Filtering on END makes
     * TridentIItem.onServerTick run once per server tick instead of twice.
     */
    @SubscribeEvent
    public void onServerTick(final TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            TridentIItem.onServerTick();
        }
    }

    /**
     * The checks run in a fixed order because later ones read keys that earlier ones write.
     * printSystemInfo reads trident_methods_ready, set by checkTridentSystem, and
     * mana_items_registered, set by checkManaItems, which checkManaSystem calls. Moving
     * printSystemInfo earlier would show "异常" and the default values.
     */
    @SubscribeEvent
    public void onServerStarting(final ServerStartingEvent event) {
        isServerRunning = true;
        modStats.put("server_running", true);
        modStats.put("server_start_time", System.currentTimeMillis());

        LOGGER.info("========================================");
        LOGGER.info("服务器启动中 - 加载{}系统", MOD_NAME);
        LOGGER.info("========================================");

        MinecraftServer server = event.getServer();
        // The RecipeManager comes from the running server, so the recipe checks below see the
        // recipes loaded for this world.
        RecipeManager recipeManager = server.m_129894_();

        // 检查配方加载
        checkRecipes(recipeManager);

        // 检查物品注册
        checkItemRegistration();

        // 检查方块注册
        checkBlockRegistration();

        // 检查三叉戟系统
        checkTridentSystem();

        // 检查魔力系统
        checkManaSystem();

        // 打印系统信息
        printSystemInfo(server);

        LOGGER.info("========================================");
        LOGGER.info("{} 服务器加载完成", MOD_NAME);
        LOGGER.info("========================================");
    }

    /**
     * getMethod finds only public methods, here with no parameters, so both hooks must stay public
     * and take no arguments. The first lookup that fails throws, and its message names the missing
     * method. Either failure path sets trident_methods_ready to false, which the info and trident
     * subcommands show as "异常".
     */
    private void checkTridentSystem() {
        LOGGER.info("检查三叉戟系统状态...");
        try {
            // 通过反射检查TridentIItem是否可用
            Class<?> tridentClass = Class.forName("com.example.chaoswitchsorigingrimoire.item.TridentIItem");

            // 检查服务器事件处理方法
            try {
                tridentClass.getMethod("onServerTick");
                tridentClass.getMethod("onServerStopping");
                LOGGER.info("  ✓ 三叉戟系统方法验证通过");
                modStats.put("trident_methods_ready", true);
            } catch (NoSuchMethodException e) {
                LOGGER.error("  ✗ 三叉戟系统方法不完整: {}", e.getMessage());
                modStats.put("trident_methods_ready", false);
            }

        } catch (ClassNotFoundException e) {
            LOGGER.error("  ✗ 三叉戟类未找到: {}", e.getMessage());
            modStats.put("trident_methods_ready", false);
        }
    }

    /**
     * If mana initialization failed at construction, the item, persistence and network checks are
     * skipped, so mana_items_registered stays unset. Output that reads it then falls back to 0.
     */
    private void checkManaSystem() {
        LOGGER.info("检查魔力系统状态...");

        // Boolean.TRUE.equals also yields false when the key is absent or holds null.
        boolean manaSystemReady = Boolean.TRUE.equals(modStats.get("mana_system_ready"));

        if (manaSystemReady) {
            LOGGER.info("  ✓ 魔力系统核心组件加载完成");

            // 检查魔力物品注册
            checkManaItems();

            // 检查魔力数据持久化
            checkManaDataPersistence();

            // 检查魔力网络通信
            checkManaNetwork();

        } else {
            LOGGER.error("  ✗ 魔力系统初始化失败，相关功能将不可用");
        }
    }

    /**
     * Each potion field is null-checked before isPresent, so a field left null counts as not
     * registered rather than throwing. The count ranges from 0 to 2 and is kept under its own key,
     * separate from items_registered.
     */
    private void checkManaItems() {
        LOGGER.info("  检查魔力物品注册...");

        int manaItemCount = 0;

        // 检查初级魔力上限药水
        if (ModItems.PRIMARY_MANA_BOOST_POTION != null &&
                ModItems.PRIMARY_MANA_BOOST_POTION.isPresent()) {
            LOGGER.info("    ✓ 初级魔力上限药水已注册");
            manaItemCount++;
        }

        // 检查初级魔力恢复药水
        if (ModItems.PRIMARY_MANA_REGEN_POTION != null &&
                ModItems.PRIMARY_MANA_REGEN_POTION.isPresent()) {
            LOGGER.info("    ✓ 初级魔力恢复药水已注册");
            manaItemCount++;
        }

        modStats.put("mana_items_registered", manaItemCount);
        LOGGER.info("    → 已注册魔力物品: {}个", manaItemCount);
    }

    /**
     * Only checks that the two named classes can be loaded, by their full names. A rename or
     * package move makes this report a failure even if the mana data still works.
     */
    private void checkManaDataPersistence() {
        LOGGER.info("  检查魔力数据持久化...");

        try {
            // 检查PlayerManaData类
            Class.forName("com.example.chaoswitchsorigingrimoire.mana.PlayerManaData");
            Class.forName("com.example.chaoswitchsorigingrimoire.mana.ManaManager");

            LOGGER.info("    ✓ 魔力持久化类加载成功");
            modStats.put("mana_data_classes_loaded", true);

        } catch (ClassNotFoundException e) {
            LOGGER.error("    ✗ 魔力持久化类未找到: {}", e.getMessage());
            modStats.put("mana_data_classes_loaded", false);
        }
    }

    /**
     * Same class-loading check as for persistence. It does not open a channel or send a packet, so
     * success means only that both classes are on the classpath.
     */
    private void checkManaNetwork() {
        LOGGER.info("  检查魔力网络通信...");

        try {
            // 检查网络通信类
            Class.forName("com.example.chaoswitchsorigingrimoire.mana.NetworkHandler");
            Class.forName("com.example.chaoswitchsorigingrimoire.mana.ManaSyncPacket");

            LOGGER.info("    ✓ 魔力网络通信类加载成功");
            modStats.put("mana_network_classes_loaded", true);

        } catch (ClassNotFoundException e) {
            LOGGER.error("    ✗ 魔力网络通信类未找到: {}", e.getMessage());
            modStats.put("mana_network_classes_loaded", false);
        }
    }

    /**
     * Looks up three recipe IDs in this mod's namespace; m_44043_ returns a value whose isPresent
     * tells whether the ID is loaded. A missing trident recipe is logged as information, not as an
     * error. The count, from 0 to 3, replaces the seeded recipes_registered value.
     */
    private void checkRecipes(final RecipeManager recipeManager) {
        LOGGER.info("检查配方加载...");

        int modRecipeCount = 0;

        // 检查三叉戟配方（创造模式）
        final ResourceLocation tridentIRecipe = id("trident_i");
        if (recipeManager.m_44043_(tridentIRecipe).isPresent()) {
            LOGGER.info("  ✓ 三叉戟·I型配方已加载");
            modRecipeCount++;
        } else {
            LOGGER.info("  ℹ 三叉戟·I型无合成配方，仅创造模式获取");
        }

        // 检查魔力药水配方
        final ResourceLocation manaBoostRecipe = id("primary_mana_boost_potion");
        final ResourceLocation manaRegenRecipe = id("primary_mana_regen_potion");

        if (recipeManager.m_44043_(manaBoostRecipe).isPresent()) {
            LOGGER.info("  ✓ 初级魔力上限药水配方已加载");
            modRecipeCount++;
        }

        if (recipeManager.m_44043_(manaRegenRecipe).isPresent()) {
            LOGGER.info("  ✓ 初级魔力恢复药水配方已加载");
            modRecipeCount++;
        }

        modStats.put("recipes_registered", modRecipeCount);

        // 统计总配方数量
        printRecipeStatistics(recipeManager);
    }

    /**
     * Unlike the potion fields, TRIDENT_I is not null-checked. trident_item_id is written only
     * when the item is present; otherwise the trident subcommand concatenates a null and prints
     * "null". The count ranges from 0 to 3.
     */
    private void checkItemRegistration() {

        LOGGER.info("检查物品注册...");

        int itemCount = 0;

        // 检查三叉戟·I型
        if (ModItems.TRIDENT_I.isPresent()) {
            LOGGER.info("  ✓ 三叉戟·I型物品已注册");
            itemCount++;
            modStats.put("trident_item_id", ModItems.TRIDENT_I.getId());
        } else {
            LOGGER.error("  ✗ 三叉戟·I型物品注册失败");
        }

        // 检查魔力药水
        if (ModItems.PRIMARY_MANA_BOOST_POTION != null &&
                ModItems.PRIMARY_MANA_BOOST_POTION.isPresent()) {
            LOGGER.info("  ✓ 初级魔力上限药水已注册");
            itemCount++;
        }

        if (ModItems.PRIMARY_MANA_REGEN_POTION != null &&
                ModItems.PRIMARY_MANA_REGEN_POTION.isPresent()) {
            LOGGER.info("  ✓ 初级魔力恢复药水已注册");
            itemCount++;
        }

        modStats.put("items_registered", itemCount);
    }

    /**
     * Always stores 0; no block is looked up, so the logged and displayed block count stays 0.
     */
    private void checkBlockRegistration() {
        LOGGER.info("检查方块注册...");

        modStats.put("blocks_registered", 0);
    }

    /**
     * Groups every loaded recipe by the namespace of its ID. For example, IDs minecraft:a,
     * minecraft:b and chaoswitchsorigingrimoire:c give {minecraft=2, chaoswitchsorigingrimoire=1}
     * and a total of 3. HashMap iteration order is not defined, so the namespace lines can appear
     * in any order.
     */
    private void printRecipeStatistics(final RecipeManager recipeManager) {
        final Map<String, Integer> namespaceCounts = new HashMap<>();
        int totalRecipes = 0;

        for (final Recipe<?> recipe : recipeManager.m_44051_()) {
            final ResourceLocation id = recipe.m_6423_();
            final String namespace = id.m_135827_();
            namespaceCounts.put(namespace, namespaceCounts.getOrDefault(namespace, 0) + 1);
            totalRecipes++;
        }

        LOGGER.info("配方统计 (总计: {}):", totalRecipes);

        // 按命名空间显示
        namespaceCounts.forEach((namespace, count) -> {
            if (namespace.equals(MOD_ID)) {
                // The § sequences are Minecraft colour codes; in this log output they appear as
                // plain characters.
                LOGGER.info("  §b{}§r: {}个配方", namespace, count);
            } else {
                LOGGER.info("  {}: {}个配方", namespace, count);
            }
        });

        final int modRecipeCount = namespaceCounts.getOrDefault(MOD_ID, 0);
        modStats.put("total_recipes_in_world", totalRecipes);
        modStats.put("mod_recipes_loaded", modRecipeCount);
    }

    /**
     * The level collection is walked twice, once to count and once to print each dimension ID,
     * because it is only iterated and gives no size here.
     */
    private void printSystemInfo(final MinecraftServer server) {
        LOGGER.info("系统信息:");
        LOGGER.info("  - Minecraft版本: {}", server.m_7630_());
        LOGGER.info("  - 玩家数量: {}", server.m_7416_());

        // 计算世界数量
        int worldCount = 0;
        for (final ServerLevel level : server.m_129785_()) {
            worldCount++;
        }
        LOGGER.info("  - 世界数量: {}", worldCount);

        LOGGER.info("  - 已加载维度:");
        server.m_129785_().forEach(level ->
                LOGGER.info("    * {}", level.m_46472_().m_135782_()));

        // 打印燃料系统信息
        LOGGER.info("燃料系统: {}", ModFuels.getFuelSummary());

        // 打印三叉戟系统信息
        LOGGER.info("三叉戟系统: {}",
                Boolean.TRUE.equals(modStats.get("trident_methods_ready")) ? "就绪" : "异常");

        // 打印魔力系统信息
        LOGGER.info("魔力系统: {}",
                Boolean.TRUE.equals(modStats.get("mana_system_ready")) ? "就绪" : "异常");

        // Printed only when mana started. The getOrDefault fallbacks mirror the values
        // initManaSystem stored, so the output is the same whether or not the keys survived a
        // stop.
        if (Boolean.TRUE.equals(modStats.get("mana_system_ready"))) {
            LOGGER.info("魔力详情:");
            LOGGER.info("  - 默认最大魔力: {}点", modStats.getOrDefault("mana_default_max", Config.MANA_DEFAULT_MAX));
            LOGGER.info("  - 恢复速率: {}/秒", modStats.getOrDefault("mana_regen_rate", Config.MANA_REGEN_RATE));
            LOGGER.info("  - 已注册物品: {}个", modStats.getOrDefault("mana_items_registered", 0));
        }
    }

    // ==================== 命令系统 ====================

    /**
     * 注册魔力系统命令
     */
    @SubscribeEvent
    public void onRegisterCommands(final RegisterCommandsEvent event) {
        // 注册主命令
        registerMainCommands(event);
        // Both sets of commands go into the same dispatcher supplied by the event. The root
        // registered here is MOD_ID; ManaCommands adds its own roots.
        ManaCommands.register(event.getDispatcher());

        // 标记命令已注册
        modStats.put("mana_commands_registered", true);
        LOGGER.info("魔力系统命令注册完成");
    }

    /**
     * Builds one tree under the literal MOD_ID, with the subcommands info, trident, mana (plus its
     * help and stats children), reload and help. Each executes lambda reads modStats and the
     * fields when the command runs, not when it is registered, and returns 1 as its result.
     */
    private void registerMainCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_(MOD_ID)
                        .then(Commands.m_82127_("info")
                                .executes(context -> {
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§6" + MOD_NAME + " §fv" + VERSION), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7状态: §a" + (isInitialized ? "已初始化" : "未初始化")), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7服务器: §a" + (isServerRunning ? "运行中" : "未运行")), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7运行时间: §f" + getUptime() / 1000 + "秒"), false);

                                    // 显示各系统状态
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7子系统状态:"), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("  §8• §7三叉戟: " +
                                                    (Boolean.TRUE.equals(modStats.get("trident_methods_ready")) ? "§a就绪" : "§c异常")), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("  §8• §7魔力系统: " +
                                                    (Boolean.TRUE.equals(modStats.get("mana_system_ready")) ? "§a就绪" : "§c异常")), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("  §8• §7魔力命令: " +
                                                    (Boolean.TRUE.equals(modStats.get("mana_commands_registered")) ? "§a已注册" : "§c未注册")), false);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("trident")
                                .executes(context -> {
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§6三叉戟·I型系统信息"), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7状态: §a" +
                                                    (Boolean.TRUE.equals(modStats.get("trident_methods_ready")) ? "就绪" : "异常")), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7物品ID: §f" + modStats.get("trident_item_id")), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7特性: §e投掷不消耗 | 右键召回 | 自动返回"), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7魔力消耗: §b20点/次"), false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§7魔力冷却: §b2秒"), false);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("mana")
                                .executes(context -> {
                                    // 显示魔力系统帮助
                                    displayManaHelp(context);
                                    return 1;
                                })
                                .then(Commands.m_82127_("help")
                                        .executes(context -> {
                                            // 显示魔力系统帮助
                                            displayManaHelp(context);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82127_("stats")
                                        .executes(context -> {
                                            // 显示魔力系统统计
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§6魔力系统统计数据"), false);
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§7系统状态: " +
                                                            (Boolean.TRUE.equals(modStats.get("mana_system_ready")) ? "§a就绪" : "§c异常")), false);
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§7默认最大魔力: §f" + (modStats.getOrDefault("mana_default_max", Config.MANA_DEFAULT_MAX)) + "点"), false);
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§7恢复速率: §f" + (modStats.getOrDefault("mana_regen_rate", Config.MANA_REGEN_RATE)) + "点/秒"), false);
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§7魔力物品: §f" + (modStats.getOrDefault("mana_items_registered", 0)) + "个已注册"), false);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("reload")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> {
                                    // 重新加载功能尚未实现，仅提示
                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§6重新加载功能开发中..."), false);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("help")
                                .executes(context -> {
                                    // 显示帮助信息
                                    displayModHelp(context);
                                    return 1;
                                })
                        )
        );
    }

    /**
     * 显示魔力系统帮助
     */
    private void displayManaHelp(CommandContext<CommandSourceStack> context) {
        // Sends fixed text only. The command names listed here are not checked against what
        // ManaCommands registers, so the two have to be kept in step by hand.
        context.getSource().m_288197_(
                () -> Component.m_237113_("§6魔力系统 - 命令帮助"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§7主命令: §a/chaoswitch_mana §f- 魔力管理命令"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§7快捷命令: §a/magic_power §f- 快捷魔力操作"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§7玩家命令: §a/check_mana §f- 查看自身魔力状态"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§e使用 §a/chaoswitch_mana help §e查看详细命令帮助"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§e或使用 §a/magic_power help §e查看快捷命令"), false);
    }

    /**
     * 显示模组帮助
     */
    private void displayModHelp(CommandContext<CommandSourceStack> context) {
        // Builds the listed root from MOD_ID, so these lines follow any change to that constant.
        // The ManaCommands root names are literal strings.
        context.getSource().m_288197_(
                () -> Component.m_237113_("§6" + MOD_NAME + " §fv" + VERSION + " - 帮助菜单"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§7主命令:"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/" + MOD_ID + " info §f- 模组信息"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/" + MOD_ID + " trident §f- 三叉戟系统信息"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/" + MOD_ID + " mana §f- 魔力系统信息"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/" + MOD_ID + " help §f- 显示此帮助"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§7子系统命令:"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/chaoswitch_mana §f- 魔力管理命令系统"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/magic_power §f- 快捷魔力操作"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("  §a/check_mana §f- 玩家魔力状态查询"), false);
        context.getSource().m_288197_(
                () -> Component.m_237113_("§7提示: §e大多数命令需要OP权限(等级2)"), false);
    }

    /**
     * The running flag is cleared before cleanup runs, so a command that executes during cleanup
     * already sees the server as stopped.
     */
    @SubscribeEvent
    public void onServerStopped(final ServerStoppedEvent event) {
        isServerRunning = false;
        modStats.put("server_running", false);
        modStats.put("server_stop_time", System.currentTimeMillis());

        LOGGER.info("========================================");
        LOGGER.info("服务器停止 - 清理{}资源", MOD_NAME);
        LOGGER.info("========================================");

        // 清理所有系统资源
        cleanupAllResources();

        LOGGER.info("========================================");
        LOGGER.info("{} 资源清理完成", MOD_NAME);
        LOGGER.info("========================================");
    }

    /**
     * Each step has its own try/catch, so a failing trident or fuel hook does not stop the later
     * steps. The outer catch covers only exceptions that escape them, such as one thrown while
     * logging.
     */
    private void cleanupAllResources() {
        try {
            // 1. 清理三叉戟系统
            LOGGER.info("清理三叉戟·I型资源...");
            cleanupTridentResources();

            // 2. 清理燃料系统
            LOGGER.info("清理燃料系统资源...");
            cleanupFuelResources();

            // 3. 清理魔力系统
            LOGGER.info("清理魔力系统资源...");
            cleanupManaResources();

            // 4. 清理其他资源
            LOGGER.info("清理其他系统资源...");
            cleanupOtherResources();

            LOGGER.info("所有资源清理完成");

        } catch (Exception e) {
            LOGGER.error("清理资源时发生错误: {}", e.getMessage(), e);
        }
    }

    /**
     * trident_cleaned records whether the hook threw. It is removed a moment later when
     * cleanupOtherResources clears the map, because initModStats does not seed it.
     */
    private void cleanupTridentResources() {
        try {
            TridentIItem.onServerStopping();
            LOGGER.info("  ✓ 三叉戟·I型资源清理完成");
            modStats.put("trident_cleaned", true);
        } catch (Exception e) {
            LOGGER.error("  ✗ 清理三叉戟·I型资源时出错: {}", e.getMessage());
            modStats.put("trident_cleaned", false);
        }
    }

    private void cleanupFuelResources() {
        try {
            ModFuels.cleanup();
            LOGGER.info("  ✓ 燃料系统资源清理完成");
        } catch (Exception e) {
            LOGGER.error("  ✗ 清理燃料系统时出错: {}", e.getMessage());
        }
    }

    /**
     * mana_cleaned is always set to true here, since nothing in the try block calls into the mana
     * classes. cleanupOtherResources then drops the key.
     */
    private void cleanupManaResources() {
        try {
            // 魔力系统此处只记录日志，不做实际清理
            LOGGER.info("  清理魔力管理器数据...");

            LOGGER.info("  ✓ 魔力系统资源清理完成");
            modStats.put("mana_cleaned", true);

        } catch (Exception e) {
            LOGGER.error("  ✗ 清理魔力系统时出错: {}", e.getMessage());
            modStats.put("mana_cleaned", false);
        }
    }

    /**
     * After this runs, every key written at server start is gone until the next
     * ServerStartingEvent. These include trident_methods_ready, trident_item_id and the counts.
     */
    private void cleanupOtherResources() {
        try {
            // 清空统计信息
            // mana_system_ready is set once, at construction, so it is kept for the next server start
            // in the same process; "initialized" and "trident_system_ready" read false again while
            // the isInitialized field stays true.
            final Object manaSystemReady = modStats.get("mana_system_ready");
            modStats.clear();
            initModStats(); // 重置为初始状态
            modStats.put("mana_system_ready", manaSystemReady);

            LOGGER.info("  ✓ 其他系统资源清理完成");
        } catch (Exception e) {
            LOGGER.error("  ✗ 清理其他资源时出错: {}", e.getMessage());
        }
    }

    // ==================== 工具方法 ====================

    public static ResourceLocation id(final String path) {
        // Builds a namespaced ID in this mod's namespace; for example, id("trident_i") gives
        // chaoswitchsorigingrimoire:trident_i, which checkRecipes looks up.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Returns null until the loader has run the constructor; after that it returns the one
     * instance assigned there.
     */
    public static ChaosWitchsOriginGrimoire getInstance() {
        return instance;
    }

    /**
     * Returns a new HashMap each time, so callers can add or remove keys without affecting
     * modStats. The values themselves are shared references.
     */
    public Map<String, Object> getModStats() {
        return new HashMap<>(modStats);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public boolean isServerRunning() {
        return isServerRunning;
    }

    /**
     * Measured from mod construction, not from server start, so it keeps growing across server
     * restarts in the same process.
     */
    public long getUptime() {
        return System.currentTimeMillis() - startupTime;
    }

    public String getModInfo() {
        return String.format("%s v%s (ID: %s)", MOD_NAME, VERSION, MOD_ID);
    }

    // 配置常量
    public static class Config {

        // 三叉戟配置
        public static final int TRIDENT_COOLDOWN = 40;
        /**
         * Tick counts at 20 ticks per second, the rate stated for MANA_REGEN_INTERVAL below. The
         * trident cooldown of 40 is 2 seconds, auto-return at 100 is 5 seconds and forced return
         * at 400 is 20 seconds, matching the figures logged in initTridentSystem.
         */
        public static final int TRIDENT_AUTO_RETURN = 100;
        public static final int TRIDENT_FORCE_RETURN = 400;
        public static final int TRIDENT_DAMAGE = 10;
        public static final float TRIDENT_MANA_COST = 20.0f;

        // 魔力系统配置
        public static final float MANA_DEFAULT_MAX = 100.0f;      // 默认最大魔力
        public static final float MANA_REGEN_RATE = 1.0f;         // 默认恢复速率（每秒）
        /**
         * 100,000,000 is exactly representable as a float, so this cap has no rounding error.
         */
        public static final float MANA_MAX_CAP = 100000000.0f;    // 魔力上限（1亿点）
        /**
         * With MANA_REGEN_RATE at 1.0 per second and an interval of 20 ticks, one interval matches
         * the 1 point per second logged in initManaSystem.
         */
        public static final int MANA_REGEN_INTERVAL = 20;         // 恢复间隔（tick，20tick=1秒）
    }
}
