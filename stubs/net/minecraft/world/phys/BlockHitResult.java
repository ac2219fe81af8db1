// Stand-in for net.minecraft.world.phys.BlockHitResult, so the mod runs outside the game.
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
}
