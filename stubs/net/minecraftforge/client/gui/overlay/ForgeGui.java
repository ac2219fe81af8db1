// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
