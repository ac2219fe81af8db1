// Stand-in for net.minecraft.core.particles.DustParticleOptions, so the mod runs outside the game.
package net.minecraft.core.particles;

import com.mojang.math.Vector3f;
import net.minecraft.resources.ResourceLocation;

public class DustParticleOptions implements net.minecraft.core.particles.ParticleOptions {
    public static final ParticleType<DustParticleOptions> TYPE = new ParticleType<>(false) {{ id = new ResourceLocation("dust"); }};
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = Math.max(0.01F, Math.min(4.0F, scale)); }

    @Override public ParticleType<DustParticleOptions> m_6012_() { return TYPE; }
    @Override public String m_5942_() {
        return String.format(java.util.Locale.ROOT, "%s %.2f %.2f %.2f %.2f", TYPE.id(), color.m_122239_(), color.m_122260_(), color.m_122269_(), scale);
    }
}
