// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    ;
}
