// Stand-in for net.minecraft.core.particles.DustParticleOptions, so the mod runs outside the game.
package net.minecraft.core.particles;

public class DustParticleOptions implements net.minecraft.core.particles.ParticleOptions {
}
