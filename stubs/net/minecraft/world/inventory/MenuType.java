// Stand-in for net.minecraft.world.inventory.MenuType, so the mod runs outside the game.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }


    // Forge's create with the extra data the server wrote when opening the screen.
    public T create(int id, Inventory inv, FriendlyByteBuf extraData) {
        return constructor.create(id, inv, extraData);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inv, FriendlyByteBuf extraData);
    }
}
