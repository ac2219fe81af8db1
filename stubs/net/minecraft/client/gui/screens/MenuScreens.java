// Stand-in for net.minecraft.client.gui.screens.MenuScreens, so the mod runs outside the game.
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
