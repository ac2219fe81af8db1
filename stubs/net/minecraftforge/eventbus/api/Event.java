// Stand-in for net.minecraftforge.eventbus.api.Event, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

public class Event {
    public static enum Result {
        ;
    }
}
