// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas, so the mod runs outside the game.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}
