// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
