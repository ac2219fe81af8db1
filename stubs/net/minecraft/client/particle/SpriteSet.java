// Stand-in for net.minecraft.client.particle.SpriteSet, so the mod runs outside the game.
package net.minecraft.client.particle;

public interface SpriteSet {
    /** get(age, lifetime): the sprite index for that point of life */
    int m_5819_(int age, int lifetime);
}
