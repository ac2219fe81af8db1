// Stand-in for net.minecraft.world.entity.animal.Wolf, so the mod runs outside the game.
package net.minecraft.world.entity.animal;

public class Wolf extends net.minecraft.world.entity.TamableAnimal {
}
