// Stand-in for net.minecraft.world.inventory.MenuType, so the mod runs outside the game.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
