// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
