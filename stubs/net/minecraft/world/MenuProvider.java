// Stand-in for net.minecraft.world.MenuProvider, so the mod runs outside the game.
package net.minecraft.world;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {
    net.minecraft.network.chat.Component getDisplayName();
}
