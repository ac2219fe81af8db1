// Stand-in for net.minecraftforge.event.entity.ProjectileImpactEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity;

public class ProjectileImpactEvent extends net.minecraftforge.event.entity.EntityEvent {
}
