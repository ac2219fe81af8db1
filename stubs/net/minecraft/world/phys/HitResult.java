// Stand-in for net.minecraft.world.phys.HitResult, so the mod runs outside the game.
package net.minecraft.world.phys;

public abstract class HitResult {
    public static enum Type {
        ;
    }
}
