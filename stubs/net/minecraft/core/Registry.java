// Stand-in for net.minecraft.core.Registry, so the mod runs outside the game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Registry<T> {
    public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.registry(new ResourceLocation("block"));
    public static final ResourceKey<Registry<Item>> f_122904_ = ResourceKey.registry(new ResourceLocation("item"));
}
