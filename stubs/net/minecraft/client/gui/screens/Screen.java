// Stand-in for net.minecraft.client.gui.screens.Screen, so the mod runs outside the game.
package net.minecraft.client.gui.screens;

public class Screen extends net.minecraft.client.gui.GuiComponent {
}
