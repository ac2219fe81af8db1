/*
 * Builds the /flame command tree with three branches. set and timer write to the executing
 * player's FlameCapability, and get reads it back. set and timer require permission level 2. After
 * updating the capability, both send a SyncFlameDataS2CPacket carrying the flame type together
 * with the particle timer, so the client always receives both values. Each handler fails with
 * result 0 when the source is not a ServerPlayer.
 */
package com.example.vongolafamily.command;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncFlameDataS2CPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class FlameCommand {

    // Flame types offered as suggestions for /flame set
    private static final Collection<String> FLAME_TYPES =
            Arrays.asList("Sky", "Storm", "Rain", "Sun", "Lightning", "Cloud", "Mist", "None");

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("flame")
                        // /flame set <type> -> OP only
                        .then(Commands.m_82127_("set")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("type", StringArgumentType.string())
                                        .suggests(FlameCommand::suggestFlameTypes)
                                        .executes(context -> setFlame(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "type")
                                        ))
                                )
                        )

                        // /flame timer <ticks> -> OP only
                        .then(Commands.m_82127_("timer")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(0))
                                        .executes(context -> setTimer(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "ticks")
                                        ))
                                )
                        )

                        // /flame get  -> anyone
                        .then(Commands.m_82127_("get")
                                .executes(context -> getFlame(context.getSource()))
                        )
        );
    }

    private static CompletableFuture<Suggestions> suggestFlameTypes(
            CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder
    ) {
        // Lower-casing both sides makes matching case-insensitive. "st" suggests Storm, "s"
        // suggests Sky, Storm and Sun, and an empty remainder suggests all eight.
        String remaining = builder.getRemaining().toLowerCase();

        for (String type : FLAME_TYPES) {
            if (type.toLowerCase().startsWith(remaining)) {
                builder.suggest(type);
            }
        }

        return builder.buildFuture();
    }

    private static int setFlame(CommandSourceStack source, String flameType) {
        // When m_81373_ does not yield a ServerPlayer, an error goes to the source and the command
        // returns 0.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Command can only be run by a player."));
            return 0;
        }

        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            // The string is stored exactly as typed, without checking it against FLAME_TYPES or
            // normalising its case.
            flame.setFlameType(flameType);

            player.m_213846_(Component.m_237113_("§e[Vongola] §aFlame type set to: §f" + flameType));
            // The current particle timer is sent alongside the new type, so the client's timer is
            // resent unchanged.
            ModMessages.sendToPlayer(new SyncFlameDataS2CPacket(flameType, flame.getParticleTimer()), player);
        });

        return 1;
    }

    private static int setTimer(CommandSourceStack source, int ticks) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Command can only be run by a player."));
            return 0;
        }

        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            flame.setParticleTimer(ticks);

            // Integer division truncates here: 30 ticks are reported as 1 second and 19 ticks as 0
            // seconds, while the exact ticks stay stored.
            player.m_213846_(Component.m_237113_("§e[Vongola] §aParticle timer set to: §f" + (ticks / 20) + " seconds."));
            // The existing flame type is sent with the new ticks, so the client keeps its type.
            ModMessages.sendToPlayer(new SyncFlameDataS2CPacket(flame.getFlameType(), ticks), player);
        });

        return 1;
    }

    private static int getFlame(CommandSourceStack source) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Command can only be run by a player."));
            return 0;
        }

        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String type = flame.getFlameType();
            // A null or empty type is shown as None; nothing is written back to the capability.
            if (type == null || type.isEmpty()) type = "None";
            // Only the executing player sees this message, and nothing is synced because get
            // changes no state.
            player.m_213846_(Component.m_237113_("The Dying Will flame type " + type + " resides within you."));
        });

        return 1;
    }
}
