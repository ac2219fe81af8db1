// Stand-in for net.minecraft.client.particle.SpriteSet, so the mod runs outside the game.
package net.minecraft.client.particle;

public interface SpriteSet {
}
