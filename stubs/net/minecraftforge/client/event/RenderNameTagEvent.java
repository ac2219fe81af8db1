// Stand-in for net.minecraftforge.client.event.RenderNameTagEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class RenderNameTagEvent extends net.minecraftforge.eventbus.api.Event {
}
