/*
 * Registers /realm cooldown reset for permission level 2. When a player runs it, it removes that
 * player's Mist Six Paths cooldown keys from their persistent data, together with the Heavens
 * pending and window keys and the mode switch lock. The Forge event-bus subscriber annotation
 * picks up the registration handler automatically.
 */
package com.example.vongolafamily.command;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class RealmCommand {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Only the last literal has executes, so /realm or /realm cooldown on its own runs
        // nothing. The permission check on the root covers the whole chain.
        event.getDispatcher().register(
                Commands.m_82127_("realm")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("cooldown")
                                .then(Commands.m_82127_("reset")
                                        .executes(ctx -> resetCooldowns(ctx.getSource()))
                                )
                        )
        );
    }

    private static int resetCooldowns(CommandSourceStack source) {
        // There is no target argument and the command acts on its own source, so a non-player
        // source gets this error and a result of 0.
        if (!(source.m_81373_() instanceof ServerPlayer sp)) {
            source.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }

        // Remove all Six Paths cooldown keys
        sp.getPersistentData().m_128473_("vongolafamily_mist_cd_hell");
        sp.getPersistentData().m_128473_("vongolafamily_mist_cd_ghosts");
        sp.getPersistentData().m_128473_("vongolafamily_mist_cd_beasts");
        sp.getPersistentData().m_128473_("vongolafamily_mist_cd_demons");
        sp.getPersistentData().m_128473_("vongolafamily_mist_cd_humans");
        sp.getPersistentData().m_128473_("vongolafamily_mist_cd_heavens");

        // Remove Heaven's window/pending extras too
        sp.getPersistentData().m_128473_("vongolafamily_mist_heavens_pending");
        // Both Heavens keys are cleared along with its cooldown, so the reset leaves no Heavens
        // window or pending state behind.
        sp.getPersistentData().m_128473_("vongolafamily_mist_heavens_window_until");

        // Mode switch lock
        sp.getPersistentData().m_128473_("vongolafamily_mode_switch_lock");

        source.m_81354_(Component.m_237113_("§aMist Six Paths cooldowns have been reset."), true);
        return 1;
    }
}
