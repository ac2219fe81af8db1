// Stand-in for net.minecraft.world.level.Level, so the mod runs outside the game.
package net.minecraft.world.level;

public abstract class Level {
}
