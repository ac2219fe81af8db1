// Stand-in for net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity.layers;

public class HumanoidArmorLayer<T,M,A> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T,M> {
}
