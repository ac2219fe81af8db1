// Stand-in for net.minecraft.world.level.dimension.DimensionType, so the mod runs outside the game.
package net.minecraft.world.level.dimension;

/** f_223549_: the dimension has a sky (true for the overworld). */
public record DimensionType(boolean f_223549_) {
}
