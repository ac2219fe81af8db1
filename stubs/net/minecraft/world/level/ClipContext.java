// Stand-in for net.minecraft.world.level.ClipContext, so the mod runs outside the game.
package net.minecraft.world.level;

public class ClipContext {
    public static enum Fluid {
        ;
    }
    public static enum Block {
        ;
    }
}
