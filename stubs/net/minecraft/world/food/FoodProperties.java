// Stand-in for net.minecraft.world.food.FoodProperties, so the mod runs outside the game.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
    }
}
