// Stand-in for net.minecraft.core.BlockPos, so the mod runs outside the game.
package net.minecraft.core;

public class BlockPos {
}
