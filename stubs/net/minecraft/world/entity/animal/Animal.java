// Stand-in for net.minecraft.world.entity.animal.Animal, so the mod runs outside the game.
package net.minecraft.world.entity.animal;

public abstract class Animal extends net.minecraft.world.entity.AgeableMob {
}
