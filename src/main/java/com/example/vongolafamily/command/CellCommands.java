/*
 * Registers a /cell command whose set and add branches change a per-player percentage held in
 * CellCapability. Each branch takes a percent and optional entity targets; without targets, the
 * source's own player is the single target. setCell and addCell write a clamped value into each
 * target's capability and send a SyncCellDataS2CPacket so the client copy matches. Each then
 * reports once to the source. clamp keeps every stored value within 0 to 100.
 */
package com.example.vongolafamily.command;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncCellDataS2CPacket;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class CellCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("cell")
                        .requires(src -> src.m_6761_(2))

                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("percent", FloatArgumentType.floatArg(0.0F, 100.0F))
                                        .executes(ctx -> setCell(ctx.getSource(),
                                                FloatArgumentType.getFloat(ctx, "percent"),
                                                List.of(ctx.getSource().m_81375_())))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(ctx -> setCell(ctx.getSource(),
                                                        FloatArgumentType.getFloat(ctx, "percent"),
                                                        EntityArgument.m_91477_(ctx, "targets"))))))

                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("percent", FloatArgumentType.floatArg(-100.0F, 100.0F))
                                        .executes(ctx -> addCell(ctx.getSource(),
                                                FloatArgumentType.getFloat(ctx, "percent"),
                                                List.of(ctx.getSource().m_81375_())))
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(ctx -> addCell(ctx.getSource(),
                                                        FloatArgumentType.getFloat(ctx, "percent"),
                                                        EntityArgument.m_91477_(ctx, "targets"))))))
        );
    }

    private static int setCell(CommandSourceStack src, float value, Collection<ServerPlayer> targets) {
        // Every target receives the same value. Players without the capability are skipped but
        // still counted in the message.
        float clamped = clamp(value);

        for (ServerPlayer p : targets) {
            p.getCapability(CellCapability.CELL_CAPABILITY).ifPresent(cell -> {
                cell.setCell(clamped);
                // The packet carries the value read back from the capability, so the client
                // receives whatever setCell stored.
                ModMessages.sendToPlayer(new SyncCellDataS2CPacket(cell.getCell()), p);
            });
        }

        if (targets.size() == 1) {
            // Rounding applies only to the message: 42.6 stays stored as 42.6 and is reported as
            // 43%.
            src.m_81354_(Component.m_237113_("Cell set to " + Math.round(clamped) + "%"), true);
        } else {
            src.m_81354_(Component.m_237113_("Cell set to " + Math.round(clamped) + "% for " + targets.size() + " players"), true);
        }
        return 1;
    }

    private static int addCell(CommandSourceStack src, float delta, Collection<ServerPlayer> targets) {
        for (ServerPlayer p : targets) {
            p.getCapability(CellCapability.CELL_CAPABILITY).ifPresent(cell -> {
                // Clamping happens after adding, per player: with delta -30, a player at 20 ends
                // at 0 and one at 80 ends at 50.
                float after = clamp(cell.getCell() + delta);
                cell.setCell(after);
                ModMessages.sendToPlayer(new SyncCellDataS2CPacket(cell.getCell()), p);
            });
        }

        if (targets.size() == 1) {
            // The message reports the requested delta, not the change actually applied after
            // clamping.
            src.m_81354_(Component.m_237113_("Cell changed by " + Math.round(delta) + "%"), true);
        } else {
            src.m_81354_(Component.m_237113_("Cell changed by " + Math.round(delta) + "% for " + targets.size() + " players"), true);
        }
        return 1;
    }

    /**
     * Bounds the value to 0..100 inclusive, for example 120 becomes 100 and -5 becomes 0.
     */
    private static float clamp(float v) {
        if (v < 0.0F) return 0.0F;
        if (v > 100.0F) return 100.0F;
        return v;
    }
}
