// Stand-in for net.minecraft.world.level.levelgen.Heightmap, so the mod runs outside the game.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public static enum Types {
        WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES;
    }
}
