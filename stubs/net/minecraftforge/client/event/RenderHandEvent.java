// Stand-in for net.minecraftforge.client.event.RenderHandEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
}
