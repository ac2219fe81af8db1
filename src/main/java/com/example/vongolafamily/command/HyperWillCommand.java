/*
 * Defines the /hyperwill command tree, which keeps a player's Hyper Will level and XP as two ints
 * in that player's persistent data under fixed keys. The bare command reports the caller's own
 * level, their XP and the XP needed for the next level. The addlvl, addxp, setlvl and setxp
 * branches need permission level 2 and change the values for every selected target. Each branch
 * calls sync for each affected player, which recomputes the XP requirement from the stored level
 * and sends all three numbers to that player.
 */
package com.example.vongolafamily.command;

import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncHyperWillDataS2CPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class HyperWillCommand {

    /**
     * These keys are shared by every branch and by sync; renaming either string leaves values
     * already saved under the old key unread.
     */
    private static final String HW_LEVEL = "vongolafamily_hyper_level";
    private static final String HW_XP = "vongolafamily_hyper_xp";

    /**
     * XP cost of moving from the given level to the next: 100 at level 0, 150 at level 1, 250 at
     * level 3. The status display, sync and the addxp level-up loop all use it, so changing the
     * curve changes all three together.
     */
    private static int xpNeededForNextLevel(int level) {
        return 100 + level * 50;
    }

    /**
     * Reads level and XP back from persistent data instead of taking them as arguments, so callers
     * must write new values before calling it. The packet carries level, XP and the derived
     * requirement, in that order.
     */
    private static void sync(ServerPlayer p) {
        int level = p.getPersistentData().m_128451_(HW_LEVEL);
        int xp = p.getPersistentData().m_128451_(HW_XP);
        int needed = xpNeededForNextLevel(level);

        ModMessages.sendToPlayer(
                new SyncHyperWillDataS2CPacket(level, xp, needed),
                p
        );
    }

    /**
     * Each admin branch has the same shape: a literal, a permission check of 2, a targets
     * selector, then an int argument. Brigadier enforces the argument's lower bound before
     * executes runs, which is 1 for the add branches and 0 for the set branches.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(Commands.m_82127_("hyperwill")

                // EVERYONE can run /hyperwill
                .requires(src -> src.m_6761_(0))

                // /hyperwill shows the status
                .executes(ctx -> {
                    // The status branch works on the command's own source player rather than a
                    // selector, so it reports and syncs only the caller's data.
                    ServerPlayer p = ctx.getSource().m_81375_();

                    int level = p.getPersistentData().m_128451_(HW_LEVEL);
                    int xp = p.getPersistentData().m_128451_(HW_XP);
                    int needed = xpNeededForNextLevel(level);

                    ctx.getSource().m_81354_(
                            Component.m_237113_("§b=== Hyper Will Status ==="),
                            false
                    );

                    ctx.getSource().m_81354_(
                            Component.m_237113_("§eLevel: §f" + level),
                            false
                    );

                    // The needed value comes from the same formula sync sends, so the chat line
                    // and the client see the same requirement.
                    ctx.getSource().m_81354_(
                            Component.m_237113_("§eXP: §f" + xp + " §7/ §f" + needed),
                            false
                    );

                    // Sync data to the player who ran it
                    sync(p);

                    return 1;
                })

                // ADMIN ONLY: /hyperwill addlvl <targets> <amount>
                .then(Commands.m_82127_("addlvl")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            Collection<ServerPlayer> targets =
                                                    EntityArgument.m_91477_(ctx, "targets");

                                            int amount =
                                                    IntegerArgumentType.getInteger(ctx, "amount");

                                            // Each target is raised by the same amount,
                                            // independently of the others. Stored XP is left as it
                                            // is, so a target keeps its progress toward a
                                            // requirement that is now higher.
                                            for (ServerPlayer p : targets) {
                                                int lvl =
                                                        p.getPersistentData().m_128451_(HW_LEVEL) + amount;

                                                p.getPersistentData().m_128405_(HW_LEVEL, lvl);

                                                sync(p);

                                                // Only the target is told the new level; this branch
                                                // sends no confirmation to the command source.
                                                p.m_213846_(
                                                        Component.m_237113_(
                                                                "§aHyper Will Level increased to §f" + lvl
                                                        )
                                                );
                                            }

                                            // Returns 1 whatever the number of targets, so the
                                            // result does not count the affected players.
                                            return 1;
                                        })
                                )
                        )
                )

                // ADMIN ONLY: /hyperwill addxp <targets> <amount>
                .then(Commands.m_82127_("addxp")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            Collection<ServerPlayer> targets =
                                                    EntityArgument.m_91477_(ctx, "targets");

                                            int amount =
                                                    IntegerArgumentType.getInteger(ctx, "amount");

                                            for (ServerPlayer p : targets) {

                                                int level =
                                                        p.getPersistentData().m_128451_(HW_LEVEL);

                                                // The amount is added to the stored XP before any
                                                // level-up check, so leftover progress counts toward
                                                // the next level.
                                                int xp =
                                                        p.getPersistentData().m_128451_(HW_XP) + amount;

                                                // Handle level-ups
                                                while (xp >= xpNeededForNextLevel(level)) {
                                                    // Each pass subtracts the current level's cost and
                                                    // then moves up one level, so one large amount can
                                                    // grant several levels. Example: level 0 with XP 0,
                                                    // add 260. 260 ≥ 100 leaves 160 at level 1, 160 ≥
                                                    // 150 leaves 10 at level 2, and 10 < 200 ends the
                                                    // loop.
                                                    xp -= xpNeededForNextLevel(level);
                                                    level++;
                                                }

                                                // Both values are written before sync re-reads them.
                                                // Unlike addlvl, this branch sends the target no
                                                // chat message.
                                                p.getPersistentData().m_128405_(HW_LEVEL, level);
                                                p.getPersistentData().m_128405_(HW_XP, xp);

                                                sync(p);
                                            }

                                            return 1;
                                        })
                                )
                        )
                )

                // ADMIN ONLY: /hyperwill setlvl <targets> <level>
                .then(Commands.m_82127_("setlvl")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            Collection<ServerPlayer> targets =
                                                    EntityArgument.m_91477_(ctx, "targets");

                                            int lvl =
                                                    IntegerArgumentType.getInteger(ctx, "level");

                                            // Only the level is overwritten and no level-up loop
                                            // runs, so stored XP stays even if it now meets or
                                            // exceeds the new level's requirement.
                                            for (ServerPlayer p : targets) {
                                                p.getPersistentData().m_128405_(HW_LEVEL, lvl);
                                                sync(p);
                                            }

                                            return 1;
                                        })
                                )
                        )
                )

                // ADMIN ONLY: /hyperwill setxp <targets> <xp>
                .then(Commands.m_82127_("setxp")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("xp", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            Collection<ServerPlayer> targets =
                                                    EntityArgument.m_91477_(ctx, "targets");

                                            int xp =
                                                    IntegerArgumentType.getInteger(ctx, "xp");

                                            for (ServerPlayer p : targets) {
                                                // XP is stored exactly as given with no level-up
                                                // check. A value above the current requirement stays
                                                // as it is until a later addxp runs its loop.
                                                p.getPersistentData().m_128405_(HW_XP, xp);
                                                sync(p);
                                            }

                                            return 1;
                                        })
                                )
                        )
                )
        );
    }
}
