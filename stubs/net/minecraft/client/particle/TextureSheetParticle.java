// Stand-in for net.minecraft.client.particle.TextureSheetParticle, so the mod runs outside the game.
package net.minecraft.client.particle;

public abstract class TextureSheetParticle extends net.minecraft.client.particle.Particle {
}
