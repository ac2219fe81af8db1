// Stand-in for net.minecraft.client.renderer.entity.RenderLayerParent, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T,M> {
}
