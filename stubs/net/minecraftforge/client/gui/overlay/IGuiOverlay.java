// Stand-in for net.minecraftforge.client.gui.overlay.IGuiOverlay, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
