/*
 * Handles each Forge command-registration event by adding the /resetabilitycooldowns tree to the
 * event's dispatcher.
 */
package com.example.vongolafamily.command;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class ModCommands {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        ResetAbilityCooldownsCommand.register(event.getDispatcher());
    }
}
