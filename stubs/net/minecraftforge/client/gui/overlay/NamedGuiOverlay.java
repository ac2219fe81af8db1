// Stand-in for net.minecraftforge.client.gui.overlay.NamedGuiOverlay, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
