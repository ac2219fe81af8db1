// Stand-in for net.minecraft.tags.BlockTags, so the mod runs outside the game.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144284_ = TagKey.m_203882_(Registry.BLOCK, new ResourceLocation("f_144284_"));
}
