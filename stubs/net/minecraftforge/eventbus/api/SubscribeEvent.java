// Stand-in for net.minecraftforge.eventbus.api.SubscribeEvent, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
