// Stand-in for net.minecraft.core.particles.ParticleOptions, so the mod runs outside the game.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
