// Stand-in for net.minecraft.world.entity.animal.WaterAnimal, so the mod runs outside the game.
package net.minecraft.world.entity.animal;

public abstract class WaterAnimal extends net.minecraft.world.entity.PathfinderMob {
}
