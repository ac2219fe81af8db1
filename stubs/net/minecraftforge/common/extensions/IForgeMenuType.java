// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType, so the mod runs outside the game.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType<T> {
    // A menu type whose client side is built from the extra data the server sent with openScreen.
    static <T extends AbstractContainerMenu> MenuType<T> create(MenuType.MenuSupplier<T> factory) {
        return new MenuType<>(factory);
    }
}
