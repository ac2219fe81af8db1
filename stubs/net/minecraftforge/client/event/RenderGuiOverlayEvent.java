// Stand-in for net.minecraftforge.client.event.RenderGuiOverlayEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
    }
    public static class Post extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
    }
}
