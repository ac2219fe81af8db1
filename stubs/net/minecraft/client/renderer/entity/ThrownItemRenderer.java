// Stand-in for net.minecraft.client.renderer.entity.ThrownItemRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

public class ThrownItemRenderer<T> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
}
