// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
