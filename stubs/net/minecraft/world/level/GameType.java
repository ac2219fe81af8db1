// Stand-in for net.minecraft.world.level.GameType, so the mod runs outside the game.
package net.minecraft.world.level;

public enum GameType {
    ;
}
