// Stand-in for net.minecraft.core.particles.SimpleParticleType, so the mod runs outside the game.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends net.minecraft.core.particles.ParticleType<net.minecraft.core.particles.SimpleParticleType> implements net.minecraft.core.particles.ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
    SimpleParticleType(String id) { super(false); this.id = new ResourceLocation(id); }

    @Override public SimpleParticleType m_6012_() { return this; }
    @Override public String m_5942_() { return id(); }
}
