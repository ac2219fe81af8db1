// Stand-in for net.minecraft.client.renderer.entity.layers.ItemInHandLayer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer<T,M> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T,M> {
}
