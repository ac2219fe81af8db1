// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    public static class RegisterRenderers extends net.minecraftforge.client.event.EntityRenderersEvent {
    }
    public static class RegisterLayerDefinitions extends net.minecraftforge.client.event.EntityRenderersEvent {
    }
}
