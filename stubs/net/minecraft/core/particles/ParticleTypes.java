// Stand-in for net.minecraft.core.particles.ParticleTypes, so the mod runs outside the game.
package net.minecraft.core.particles;

public class ParticleTypes {
}
