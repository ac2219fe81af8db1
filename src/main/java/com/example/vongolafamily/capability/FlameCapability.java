/*
 * Declares the Forge capability for IFlame and registers the interface through the nested
 * listener. The box handler reads it to check for the sky flame type.
 */
package com.example.vongolafamily.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FlameCapability {
    public static final Capability<IFlame> FLAME_CAPABILITY = CapabilityManager.get(new CapabilityToken<IFlame>() {});

    public static class Event {
        @SubscribeEvent
        public static void register(RegisterCapabilitiesEvent event) {
            event.register(IFlame.class);
        }
    }
}
