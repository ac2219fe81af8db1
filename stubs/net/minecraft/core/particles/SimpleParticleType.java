// Stand-in for net.minecraft.core.particles.SimpleParticleType, so the mod runs outside the game.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
    SimpleParticleType(String id) { super(false); this.id = new ResourceLocation(id); }

    @Override public SimpleParticleType getType() { return this; }
}
