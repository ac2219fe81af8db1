// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
}
