// Stand-in for net.minecraftforge.event.AttachCapabilitiesEvent, so the mod runs outside the game.
package net.minecraftforge.event;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.eventbus.api.Event {
}
