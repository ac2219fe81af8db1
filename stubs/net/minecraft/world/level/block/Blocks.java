// Stand-in for net.minecraft.world.level.block.Blocks, so the mod runs outside the game.
package net.minecraft.world.level.block;

import java.util.Set;

/** The blocks the flat world and the mod use; the ones whose vanilla name is not needed are named by their field. */
public class Blocks {
    public static final Block f_50016_ = new Block("air", 0, false, true, Set.of());
    public static final Block STONE = new Block("stone", 1.5F, true, false, Set.of());
    public static final Block f_50083_ = new Block("f_50083_", 0, false, true, Set.of());
    public static final Block f_50354_ = new Block("f_50354_", 0.5F, true, false, Set.of());
    public static final Block f_152480_ = new Block("light", -1, false, true, Set.of());
}
