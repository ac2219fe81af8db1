// Stand-in for net.minecraft.world.entity.projectile.ThrowableItemProjectile, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

public abstract class ThrowableItemProjectile extends net.minecraft.world.entity.projectile.ThrowableProjectile {
}
