// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event {
}
