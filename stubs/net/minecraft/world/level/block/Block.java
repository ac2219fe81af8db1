// Stand-in for net.minecraft.world.level.block.Block, so the mod runs outside the game.
package net.minecraft.world.level.block;

public class Block {
}
