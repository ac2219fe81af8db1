// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, so the mod runs outside the game.
package net.minecraft.client.gui.screens.inventory;

public abstract class AbstractContainerScreen<T> extends net.minecraft.client.gui.screens.Screen {
}
