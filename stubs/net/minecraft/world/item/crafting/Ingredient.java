// Stand-in for net.minecraft.world.item.crafting.Ingredient, so the mod runs outside the game.
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient(); // EMPTY
}
