// Stand-in for net.minecraft.core.Direction, so the mod runs outside the game.
package net.minecraft.core;

public enum Direction {
    ;
}
