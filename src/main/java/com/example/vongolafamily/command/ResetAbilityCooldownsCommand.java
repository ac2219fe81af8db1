/*
 * Registers /resetabilitycooldowns <player>, a permission-level-2 command that clears the Mare
 * Ring ability state of one selected player. The handler resolves the player, calls
 * resetPlayerCooldowns, confirms to the command source by the player's name, and also tells the
 * target when someone else ran it. resetPlayerCooldowns handles each ring in turn. Crimson, sun,
 * cloud and mist are first ended through MareRingEvents if active; then their cooldown-end keys
 * are written as 0L and their start and pending-shatter keys are removed. Rain and lightning only
 * have their persistent-data keys rewritten.
 */
package com.example.vongolafamily.command;

import com.example.vongolafamily.events.MareRingEvents;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ResetAbilityCooldownsCommand {

    /**
     * Called by ModCommands during command registration.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("resetabilitycooldowns")
                        .requires(source -> source.m_6761_(2))

                        .then(
                                Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(context -> {
                                            ServerPlayer player = EntityArgument.m_91474_(context, "player");

                                            resetPlayerCooldowns(player);

                                            context.getSource().m_81354_(
                                                    Component.m_237113_("Ability cooldowns have been reset for " + player.m_7755_().getString() + "."),
                                                    true
                                            );

                                            // The source entity is compared by reference with the
                                            // resolved player. A player who resets their own
                                            // cooldowns gets only the confirmation above, not a
                                            // second notice.
                                            if (context.getSource().m_81373_() != player) {
                                                player.m_213846_(Component.m_237113_("Your ability cooldowns have been reset by an admin."));
                                            }

                                            // Returns 1 after the one selected player has been
                                            // reset.
                                            return 1;
                                        })
                        )
        );
    }

    /**
     * For each of the first four rings, the active check and deactivation run while that ring's
     * keys are still present, and only after that are its cooldown, start and pending keys reset.
     * Key spellings differ from ring to ring, so each name here has to match the exact key that
     * ring stores.
     */
    private static void resetPlayerCooldowns(ServerPlayer player) {
        // =========================
        // Mare Rings
        // =========================

        // -------------------------
        // Crimson
        // -------------------------
        if (MareRingEvents.isCrimsonActive(player)) {
            MareRingEvents.deactivateCrimson(player);
        }
        // The cooldown end is written as 0L instead of being removed, unlike the start and
        // pending-shatter keys that follow.
        player.getPersistentData().m_128356_("vongolafamily_mare_crimson_cd_end", 0L);
        player.getPersistentData().m_128473_("vongolafamily_mare_crimson_start");
        player.getPersistentData().m_128473_("vongolafamily_mare_crimson_pending_shatter");

        // -------------------------
        // Sun
        // -------------------------
        if (MareRingEvents.isSunActive(player)) {
            MareRingEvents.deactivateSun(player);
        }
        player.getPersistentData().m_128356_("vongolafamily_mare_sun_cd_end", 0L);
        player.getPersistentData().m_128473_("vongolafamily_mare_sun_start");
        player.getPersistentData().m_128473_("vongolafamily_mare_sun_pending_shatter");

        // -------------------------
        // Cloud
        // -------------------------
        if (MareRingEvents.isCloudActive(player)) {
            MareRingEvents.deactivateCloud(player);
        }
        player.getPersistentData().m_128356_("vongolafamily_mare_cloud_cd_end", 0L);
        player.getPersistentData().m_128473_("vongolafamily_mare_cloud_start");
        player.getPersistentData().m_128473_("vongolafamily_mare_cloud_pending_shatter");

        // -------------------------
        // Mist
        // -------------------------
        if (MareRingEvents.isMistActive(player)) {
            MareRingEvents.deactivateMist(player);
        }
        player.getPersistentData().m_128356_("vongolafamily_mare_mist_cd_end", 0L);
        player.getPersistentData().m_128473_("vongolafamily_mare_mist_start");
        // Mist is the only ring that also has a last-combat key cleared here.
        player.getPersistentData().m_128473_("vongolafamily_mare_mist_last_combat");
        player.getPersistentData().m_128473_("vongolafamily_mare_mist_pending_shatter");

        // -------------------------
        // Rain / Lightning - NBT state and cooldowns
        // -------------------------
        player.getPersistentData().m_128379_("vongolafamily_mare_rain_active", false);
        // Unlike the four rings above, rain is reset only by rewriting its keys, with no
        // MareRingEvents call. Its ticks are named start_tick and end_tick.
        player.getPersistentData().m_128473_("vongolafamily_mare_rain_start_tick");
        player.getPersistentData().m_128473_("vongolafamily_mare_rain_end_tick");
        // Rain's cooldown key ends in _until, while lightning's ends in _end; both are zeroed
        // rather than removed.
        player.getPersistentData().m_128356_("vongolafamily_mare_rain_cooldown_until", 0L);

        player.getPersistentData().m_128379_("vongolafamily_mare_lightning_active", false);
        // Lightning's start and end keys have no _tick suffix, unlike rain's.
        player.getPersistentData().m_128473_("vongolafamily_mare_lightning_start");
        player.getPersistentData().m_128473_("vongolafamily_mare_lightning_end");
        player.getPersistentData().m_128356_("vongolafamily_mare_lightning_cooldown_end", 0L);
    }
}
