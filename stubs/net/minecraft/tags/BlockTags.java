// Stand-in for net.minecraft.tags.BlockTags, so the mod runs outside the game.
package net.minecraft.tags;

public class BlockTags {
}
