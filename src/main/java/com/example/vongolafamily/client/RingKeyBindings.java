/*
 * Creates the mod's five client key mappings, with default keys R, V, G, B and M, and registers
 * them when Forge fires the key-mapping registration event. The public static fields stay null
 * until that event has run, so code that reads them, such as the tick handlers that null-check
 * ACTIVATE_SECONDARY_ABILITY, has to allow for null. All five share one category key, so they
 * appear together as a single group in the controls list.
 */
package com.example.vongolafamily.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * The MOD bus is required here because RegisterKeyMappingsEvent is fired on the mod event bus, not
 * on the Forge bus.
 */
@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class RingKeyBindings {

    /**
     * These are assigned exactly once, inside registerKeyMappings, and later code reads them
     * through these same fields.
     */
    public static KeyMapping ACTIVATE_SKY_FLIGHT;
    public static KeyMapping ACTIVATE_RING_ABILITY;
    public static KeyMapping ACTIVATE_SECONDARY_ABILITY;
    public static KeyMapping TOGGLE_WEAPON_BOX;
    public static KeyMapping OPEN_RING_MENU;

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {

        // Sky flight defaults to R, and its translation key follows the same key.vongolafamily.*
        // pattern as the other four.
        ACTIVATE_SKY_FLIGHT = new KeyMapping(
                "key.vongolafamily.activate_sky_flight",
                GLFW.GLFW_KEY_R,
                "key.categories.vongolafamily"
        );
        // A mapping that is created but never registered would not show up in the controls screen
        // and could not be rebound.
        event.register(ACTIVATE_SKY_FLIGHT);

        // Ring ability: V
        ACTIVATE_RING_ABILITY = new KeyMapping(
                "key.vongolafamily.activate_ring_ability",
                GLFW.GLFW_KEY_V,
                "key.categories.vongolafamily"
        );
        event.register(ACTIVATE_RING_ABILITY);

        // Secondary ability: G
        ACTIVATE_SECONDARY_ABILITY = new KeyMapping(
                "key.vongolafamily.activate_secondary_ability",
                GLFW.GLFW_KEY_G,
                "key.categories.vongolafamily"
        );
        event.register(ACTIVATE_SECONDARY_ABILITY);

        // Opens or closes the box in the first weapon_box slot: B
        TOGGLE_WEAPON_BOX = new KeyMapping(
                "key.vongolafamily.toggle_weapon_box",
                GLFW.GLFW_KEY_B,
                "key.categories.vongolafamily"
        );
        event.register(TOGGLE_WEAPON_BOX);

        // Opens the Vongola Rings menu: M
        OPEN_RING_MENU = new KeyMapping(
                "key.vongolafamily.open_ring_menu",
                GLFW.GLFW_KEY_M,
                "key.categories.vongolafamily"
        );
        event.register(OPEN_RING_MENU);
    }
}
