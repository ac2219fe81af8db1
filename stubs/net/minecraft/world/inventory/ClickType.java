// Stand-in for net.minecraft.world.inventory.ClickType, so the mod runs outside the game.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE;
}
