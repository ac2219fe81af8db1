// Stand-in for net.minecraft.core.particles.DustParticleOptions, so the mod runs outside the game.
package net.minecraft.core.particles;

import com.mojang.math.Vector3f;
import net.minecraft.resources.ResourceLocation;

/** A coloured dust particle; it keeps the colour and size it is given. */
public class DustParticleOptions implements ParticleOptions {
    private static final ParticleType<DustParticleOptions> TYPE = new ParticleType<>(false) {{ id = new ResourceLocation("dust"); }};
    public final Vector3f color;
    public final float scale;

    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }

    @Override public ParticleType<DustParticleOptions> getType() { return TYPE; }
}
