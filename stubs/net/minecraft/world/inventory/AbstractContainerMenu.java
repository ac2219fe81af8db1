// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu, so the mod runs outside the game.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
