// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

public abstract class ThrowableProjectile extends net.minecraft.world.entity.projectile.Projectile {
}
