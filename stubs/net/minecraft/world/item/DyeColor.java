// Stand-in for net.minecraft.world.item.DyeColor, so the mod runs outside the game.
package net.minecraft.world.item;

public enum DyeColor {
    PURPLE, RED;
}
