// Stand-in for net.minecraft.util.RandomSource, so the mod runs outside the game.
package net.minecraft.util;

public interface RandomSource {
}
