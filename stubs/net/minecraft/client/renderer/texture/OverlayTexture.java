// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture, so the mod runs outside the game.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
