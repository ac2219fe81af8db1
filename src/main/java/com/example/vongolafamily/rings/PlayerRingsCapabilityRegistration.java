/*
 * Registers the PlayerRings capability type on the mod event bus, so that
 * PlayerRingsProvider.PLAYER_RINGS resolves to a usable Capability.
 */
package com.example.vongolafamily.rings;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.MOD)
public class PlayerRingsCapabilityRegistration {

    @SubscribeEvent
    public static void registerCaps(RegisterCapabilitiesEvent event) {
        event.register(PlayerRings.class);
    }
}
