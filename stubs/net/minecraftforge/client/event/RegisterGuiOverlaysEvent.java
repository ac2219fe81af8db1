// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
}
