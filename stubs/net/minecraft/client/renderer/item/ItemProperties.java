// Stand-in for net.minecraft.client.renderer.item.ItemProperties, so the mod runs outside the game.
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
