// Stand-in for net.minecraft.core.particles.ParticleType, so the mod runs outside the game.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    ResourceLocation id;

    protected ParticleType(boolean overrideLimiter) { }

    /** Vanilla types carry their id; mod types are named by the registry they were put in. */
    public String id() {
        ResourceLocation k = id != null ? id : ForgeRegistries.PARTICLE_TYPES.getKey(this);
        return String.valueOf(k);
    }
    @Override public String toString() { return id(); }
}
