// Stand-in for net.minecraft.client.particle.ParticleRenderType, so the mod runs outside the game.
package net.minecraft.client.particle;

public class ParticleRenderType {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();

    private ParticleRenderType() { }
}
