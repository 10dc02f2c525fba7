/*
 * Registers three command roots on the dispatcher. Each set, add and fill action goes through
 * ManaManager and then calls reply, which reads mana back after the change. The answer therefore
 * shows the clamped value rather than the typed one. A bare root or its help child prints usage
 * lines instead. Amounts parse as floats with a floor of 0.
 */
package com.example.chaoswitchsorigingrimoire.mana;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * /check_mana for everyone; /chaoswitch_mana and /magic_power at permission level 2. Each acts on
 * the player who runs it.
 */
public final class ManaCommands {
    private ManaCommands() {
    }

    public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("check_mana").executes(ManaCommands::reply));
        dispatcher.register(Commands.m_82127_("chaoswitch_mana")
                .requires(source -> source.m_6761_(2))
                .executes(ManaCommands::manaHelp)
                .then(Commands.m_82127_("help").executes(ManaCommands::manaHelp))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("amount", FloatArgumentType.floatArg(0.0f)).executes(context -> {
                            // setMana clamps to the range 0 to getMaxMana, so "set 500" at a max
                            // of 100 replies 100/100, as the test checks.
                            ManaManager.setMana(player(context), FloatArgumentType.getFloat(context, "amount"));
                            return reply(context);
                        })))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("amount", FloatArgumentType.floatArg(0.0f)).executes(context -> {
                            // restoreMana adds to current mana and then clamps through setMana.
                            // From 30, "add 20" replies 50/100.
                            ManaManager.restoreMana(player(context), FloatArgumentType.getFloat(context, "amount"));
                            return reply(context);
                        }))));
        dispatcher.register(Commands.m_82127_("magic_power")
                .requires(source -> source.m_6761_(2))
                .executes(ManaCommands::powerHelp)
                .then(Commands.m_82127_("help").executes(ManaCommands::powerHelp))
                .then(Commands.m_82127_("fill").executes(context -> {
                    // Fills to the computed max, which includes day growth and the boost bonus,
                    // not just the configured default.
                    ManaManager.setMana(player(context), ManaManager.getMaxMana(player(context)));
                    return reply(context);
                })));
    }

    private static Player player(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        return context.getSource().m_81375_();
    }

    /**
     * Sends one formatted mana/max line and returns 1 as the command result. format rounds both
     * numbers to whole values, so 42.4 shows as 42.
     */
    private static int reply(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        final Player player = player(context);
        final String text = "§b魔力: " + ManaManager.format(ManaManager.get(player).getMana(), ManaManager.getMaxMana(player));
        context.getSource().m_288197_(() -> Component.m_237113_(text), false);
        return 1;
    }

    /**
     * Runs for a bare /chaoswitch_mana as well as for its help child. The test looks for the set
     * usage line.
     */
    private static int manaHelp(final CommandContext<CommandSourceStack> context) {
        return help(context, "§6/chaoswitch_mana - 魔力管理命令",
                "§a/chaoswitch_mana set <数值> §f- 设置魔力 (0~上限)",
                "§a/chaoswitch_mana add <数值> §f- 增加魔力 (不超过上限)",
                "§a/check_mana §f- 查看自身魔力状态");
    }

    private static int powerHelp(final CommandContext<CommandSourceStack> context) {
        return help(context, "§6/magic_power - 快捷魔力操作",
                "§a/magic_power fill §f- 魔力充满至上限");
    }

    /**
     * Sends each line as its own message, in argument order, and returns 1 just as reply does.
     */
    private static int help(final CommandContext<CommandSourceStack> context, final String... lines) {
        for (final String line : lines) {
            context.getSource().m_288197_(() -> Component.m_237113_(line), false);
        }
        return 1;
    }
}
