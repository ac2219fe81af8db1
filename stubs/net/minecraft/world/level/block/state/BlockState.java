// Stand-in for net.minecraft.world.level.block.state.BlockState, so the mod runs outside the game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public boolean m_60795_() { return block.air; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }
    public boolean m_155947_() { return false; }
    public Material m_60767_() { return block.material; }
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.hardness; }
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.solid; }
    /**
     * Only a full cube or nothing here, chosen by the solid flag; in the game each block supplies
     * its own shape, which can be partial.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    @Override public String toString() { return block.id.toString(); }
}
