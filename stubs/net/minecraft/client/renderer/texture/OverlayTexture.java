// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture, so the mod runs outside the game.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: nothing is drawn, so any number does. */
    public static final int f_118083_ = 0;
}
