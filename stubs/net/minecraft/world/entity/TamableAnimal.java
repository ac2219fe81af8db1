// Stand-in for net.minecraft.world.entity.TamableAnimal, so the mod runs outside the game.
package net.minecraft.world.entity;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal {
}
