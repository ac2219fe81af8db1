// Stand-in for net.minecraft.client.gui.screens.MenuScreens, so the mod runs outside the game.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("a second screen factory for one menu type");
    }

    /** Builds the screen for an opened menu and shows it; without a factory nothing opens (null). */
    @SuppressWarnings("unchecked")
    public static Screen open(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (factory == null) {
            org.slf4j.LoggerFactory.getLogger(MenuScreens.class).warn("no screen factory registered for this menu type");
            return null;
        }
        Screen screen = factory.create(menu, inventory, title);
        // Takes a ready menu and never sets it as the player's open container menu, which the
        // game's fromPacket does before showing the screen.
        Minecraft.m_91087_().m_91152_(screen);
        return screen;
    }
}
