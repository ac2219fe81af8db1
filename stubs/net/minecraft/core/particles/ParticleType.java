// Stand-in for net.minecraft.core.particles.ParticleType, so the mod runs outside the game.
package net.minecraft.core.particles;

public abstract class ParticleType<T> {
}
