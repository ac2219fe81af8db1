// Stand-in for net.minecraftforge.event.TickEvent, so the mod runs outside the game.
package net.minecraftforge.event;

public abstract class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public static enum Phase {
        ;
    }
    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class RenderTickEvent extends net.minecraftforge.event.TickEvent {
    }
}
