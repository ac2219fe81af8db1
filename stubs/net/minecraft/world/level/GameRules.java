// Stand-in for net.minecraft.world.level.GameRules, so the mod runs outside the game.
package net.minecraft.world.level;

public class GameRules {
}
