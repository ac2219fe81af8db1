// Stand-in for net.minecraft.world.level.block.Block, so the mod runs outside the game.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

/** One state per block; solid blocks are full cubes, the others have no collision. */
public class Block {
    public final ResourceLocation id;
    public final float hardness;
    public final boolean solid, air;
    public final Material material;
    public final Set<TagKey<Block>> tags;
    private final BlockState state = new BlockState(this);

    public Block(String id, float hardness, boolean solid, boolean replaceable, Set<TagKey<Block>> tags) {
        this.id = new ResourceLocation(id); this.hardness = hardness; this.solid = solid; this.tags = tags;
        this.air = id.equals("air"); this.material = new Material(replaceable);
    }

    public BlockState m_49966_() { return state; }
}
