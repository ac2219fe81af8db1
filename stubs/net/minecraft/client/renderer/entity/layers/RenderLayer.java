// Stand-in for net.minecraft.client.renderer.entity.layers.RenderLayer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity.layers;

public abstract class RenderLayer<T,M> {
}
