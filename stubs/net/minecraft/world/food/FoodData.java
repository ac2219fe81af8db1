// Stand-in for net.minecraft.world.food.FoodData, so the mod runs outside the game.
package net.minecraft.world.food;

public class FoodData {
}
