// Stand-in for net.minecraft.world.level.block.Blocks, so the mod runs outside the game.
package net.minecraft.world.level.block;

public class Blocks {
}
