// Stand-in for net.minecraft.client.gui.GuiComponent, so the mod runs outside the game.
package net.minecraft.client.gui;

public class GuiComponent {
}
