// Stand-in for net.minecraft.ChatFormatting, so the mod runs outside the game.
package net.minecraft;

/** The colours the mod gives its lines; the stand-in keeps no style. */
public enum ChatFormatting {
    DARK_RED, GOLD, GRAY, AQUA, RED;
}
