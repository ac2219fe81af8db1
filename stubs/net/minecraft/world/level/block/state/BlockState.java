// Stand-in for net.minecraft.world.level.block.state.BlockState, so the mod runs outside the game.
package net.minecraft.world.level.block.state;

public class BlockState {
}
