// Stand-in for net.minecraft.world.entity.Entity, so the mod runs outside the game.
package net.minecraft.world.entity;

public class Entity {
}
