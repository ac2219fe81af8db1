// Stand-in for net.minecraft.client.particle.Particle, so the mod runs outside the game.
package net.minecraft.client.particle;

public abstract class Particle {
}
