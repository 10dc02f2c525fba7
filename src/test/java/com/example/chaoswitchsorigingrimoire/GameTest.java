/*
 * JUnit tests that load the mod into a StandInGame over a temporary world directory. They drive it
 * through commands, item use, ticks and restarts. Each test starts at permission 2 and stops the
 * game afterwards. Console output is captured per step and searched for expected text, while mana
 * and max are read straight from ManaManager.
 */
package com.example.chaoswitchsorigingrimoire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chaoswitchsorigingrimoire.mana.ManaManager;
import com.example.chaoswitchsorigingrimoire.registry.ModItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInGame;

class GameTest {
    @TempDir
    Path world;
    StandInGame game;

    @BeforeEach
    void start() throws Exception {
        StandInGame.loadMod(ChaosWitchsOriginGrimoire.class.getName());
        game = new StandInGame(world, "Dev", 2);
    }

    @AfterEach
    void stop() throws Exception {
        game.stop();
    }

    void restart(final int permission) throws Exception {
        game.stop();
        game = new StandInGame(world, "Dev", permission);
    }

    static String out(final Runnable step) {
        final PrintStream stdout = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // System.out is swapped only for the step and restored in finally, so a failing step
        // cannot leave output redirected.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            step.run();
        } finally {
            System.setOut(stdout);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    void assertSays(final String command, final String expected) {
        final String said = out(() -> game.command(command));
        assertTrue(said.contains(expected), said);
    }

    float mana() {
        return ManaManager.get(game.player).getMana();
    }

    float maxMana() {
        return ManaManager.getMaxMana(game.player);
    }

    ItemStack hand() {
        return game.player.m_21120_(InteractionHand.MAIN_HAND);
    }

    // 加载与命令树
    @Test
    void registersContentAndAnswersTheCommandTree() {
        for (final String state : List.of("已初始化", "运行中", "三叉戟: 就绪", "魔力系统: 就绪", "魔力命令: 已注册")) {
            assertSays("chaoswitchsorigingrimoire info", state);
        }
        assertSays("chaoswitchsorigingrimoire trident", "chaoswitchsorigingrimoire:trident_i");
        assertSays("chaoswitchsorigingrimoire mana stats", "魔力物品: 2个");
        assertSays("chaoswitchsorigingrimoire help", "/check_mana");
        assertEquals(2, ChaosWitchsOriginGrimoire.getInstance().getModStats().get("recipes_registered"));
        // The tab's items must match in type and in order.
        assertEquals(List.of(ModItems.TRIDENT_I.get(), ModItems.PRIMARY_MANA_BOOST_POTION.get(),
                ModItems.PRIMARY_MANA_REGEN_POTION.get()),
                ModCreativeTabs.MAIN_TAB.get().m_260957_().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void reloadNeedsLevelTwoAndASecondStartKeepsManaReady() throws Exception {
        // At permission 2 reload answers. After a restart at 0 it fails, while info still reports
        // the mana system ready on the second start.
        assertSays("chaoswitchsorigingrimoire reload", "开发中");
        restart(0);
        assertSays("chaoswitchsorigingrimoire reload", "命令错误");
        assertSays("chaoswitchsorigingrimoire info", "魔力系统: 就绪");
    }

    @Test
    void onlyBlazePowderGetsABurnTime() {
        assertEquals(1200, game.fuel("minecraft:blaze_powder"));
        assertEquals(-1, game.fuel("minecraft:glass_bottle"));
    }

    // 三叉戟·I型
    ThrownTrident throwTrident() {
        game.hold("chaoswitchsorigingrimoire:trident_i");
        game.use();
        ThrownTrident thrown = null;
        // The last live ThrownTrident in the scan wins; null comes back when there is none.
        for (final Entity entity : game.level.m_8583_()) {
            thrown = entity instanceof ThrownTrident trident && !trident.m_213877_() ? trident : thrown;
        }
        return thrown;
    }

    @Test
    void throwCostsManaAndKeepsTheDamagedTridentInHand() {
        final ThrownTrident trident = throwTrident();
        // From a full 100, one throw leaves 80, so the cost in this run is 20.
        assertEquals(80.0f, mana());
        assertEquals(List.of(ModItems.TRIDENT_I.get(), 1), List.of(hand().m_41720_(), hand().m_41773_()));
        assertEquals(AbstractArrow.Pickup.DISALLOWED, trident.f_36705_);
        assertEquals(10.0, trident.m_36789_());
    }

    @Test
    void nextUseRecallsThenCooldownAndLowManaRefuse() {
        final ThrownTrident trident = throwTrident();
        assertTrue(out(game::use).contains("召回"));
        assertTrue(trident.m_213877_());
        assertTrue(out(game::use).contains("冷却中"));
        assertEquals(80.0f, mana());
        // After 40 ticks the cooldown no longer blocks. The next refusal is therefore the mana
        // one, and the 10 set beforehand stays untouched.
        game.tick(40);
        game.command("chaoswitch_mana set 10");
        assertTrue(out(game::use).contains("魔力不足"));
        assertEquals(10.0f, mana());
    }

    @Test
    void returnsAfter100TicksOr400WhenTheOwnerIsGoneAndAtServerStop() throws Exception {
        ThrownTrident trident = throwTrident();
        game.tick(99);
        assertFalse(trident.m_213877_());
        game.tick(1);
        assertTrue(trident.m_213877_());
        trident = throwTrident();
        // A discarded owner fails the nearness check, leaving only the 400-tick force return.
        game.player.m_146870_();
        game.tick(399);
        assertFalse(trident.m_213877_());
        game.tick(1);
        assertTrue(trident.m_213877_());
        trident = throwTrident();
        restart(2);
        assertTrue(trident.m_213877_());
    }

    // 魔力系统
    @Test
    void regenStopsAtMaxAndMaxDoublesAtDays100To300() {
        game.command("chaoswitch_mana set 95");
        game.tick(200);
        assertEquals(100.0f, mana());
        // The first round starts 200 ticks in, so 2,400,000 - 200 - 1 more ticks reach the last
        // tick of day 99. Each later round waits 2,399,999 ticks to the last tick before day 200
        // and then day 300.
        int ticksToDayEnd = 2400000 - 200 - 1;
        for (final float max : new float[] {200.0f, 400.0f, 800.0f}) {
            game.tick(ticksToDayEnd);
            assertEquals(max / 2, maxMana());
            game.tick(1);
            assertEquals(max, maxMana());
            ticksToDayEnd = 2400000 - 1;
        }
    }

    @Test
    void potionsRestoreOrRaiseTheMaxAndGiveTheBottleBack() {
        game.command("chaoswitch_mana set 30");
        game.hold("chaoswitchsorigingrimoire:primary_mana_regen_potion");
        game.use();
        // 30 plus the potion's 50 gives 80, and the hand now holds the returned bottle.
        assertEquals(80.0f, mana());
        assertEquals(Items.f_42590_, hand().m_41720_());
        game.hold("chaoswitchsorigingrimoire:primary_mana_boost_potion");
        game.use();
        assertEquals(List.of(80.0f, 150.0f), List.of(mana(), maxMana()));
    }

    @Test
    void manaIsSyncedToTheHudAndSavedWithThePlayer() throws Exception {
        game.command("chaoswitch_mana set 42");
        // The HUD shows the synced copy, so 42 there proves the packet arrived. After the restart
        // the value comes back from the saved player data.
        assertTrue(out(game::hud).contains("魔力: 42/100"));
        restart(2);
        assertEquals(42.0f, mana());
    }

    @Test
    void commandsKeepManaWithinZeroToMax() throws Exception {
        assertSays("check_mana", "魔力: 100/100");
        assertSays("chaoswitch_mana set 500", "100/100");
        game.command("chaoswitch_mana set 30");
        assertSays("chaoswitch_mana add 20", "50/100");
        assertSays("magic_power fill", "100/100");
        // A non-numeric amount is rejected by the float parser before any handler runs.
        assertSays("chaoswitch_mana add abc", "Invalid float");
        assertSays("chaoswitch_mana", "set <数值>");
        restart(0);
        assertSays("magic_power fill", "命令错误");
        assertSays("check_mana", "100/100");
    }
}
