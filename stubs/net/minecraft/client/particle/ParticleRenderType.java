// Stand-in for net.minecraft.client.particle.ParticleRenderType, so the mod runs outside the game.
package net.minecraft.client.particle;

public class ParticleRenderType {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");
    public final String name;

    private ParticleRenderType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
