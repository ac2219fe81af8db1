// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

public abstract class LivingEntityRenderer<T,M> extends net.minecraft.client.renderer.entity.EntityRenderer<T> implements net.minecraft.client.renderer.entity.RenderLayerParent<T, M> {
}
