// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T> {
}
