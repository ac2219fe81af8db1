// Stand-in for net.minecraft.world.level.Explosion, so the mod runs outside the game.
package net.minecraft.world.level;

public class Explosion {
    public static enum BlockInteraction {
        ;
    }
}
