// Stand-in for net.minecraft.world.phys.EntityHitResult, so the mod runs outside the game.
package net.minecraft.world.phys;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
}
