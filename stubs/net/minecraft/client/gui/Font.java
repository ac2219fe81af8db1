// Stand-in for net.minecraft.client.gui.Font, so the mod runs outside the game.
package net.minecraft.client.gui;

public class Font {
}
