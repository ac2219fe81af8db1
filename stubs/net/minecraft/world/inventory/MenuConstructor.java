// Stand-in for net.minecraft.world.inventory.MenuConstructor, so the mod runs outside the game.
package net.minecraft.world.inventory;

@FunctionalInterface
public interface MenuConstructor {
    AbstractContainerMenu createMenu(int id, net.minecraft.world.entity.player.Inventory inv, net.minecraft.world.entity.player.Player player);
}
