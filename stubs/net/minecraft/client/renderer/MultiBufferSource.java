// Stand-in for net.minecraft.client.renderer.MultiBufferSource, so the mod runs outside the game.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
