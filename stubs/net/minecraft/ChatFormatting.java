// Stand-in for net.minecraft.ChatFormatting, so the mod runs outside the game.
package net.minecraft;

public enum ChatFormatting {
    ;
}
