// Stand-in for net.minecraft.world.entity.projectile.Projectile, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
}
