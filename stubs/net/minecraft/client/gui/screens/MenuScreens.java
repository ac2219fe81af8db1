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
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Screen factory set twice for " + type);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        m_96206_(type, factory);
    }

    /** Builds the screen for an opened menu and shows it; without a factory nothing opens (null). */
    @SuppressWarnings("unchecked")
    public static Screen open(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (factory == null) {
            org.slf4j.LoggerFactory.getLogger(MenuScreens.class).warn("No screen factory for menu type {}", type);
            return null;
        }
        Screen screen = factory.m_96214_(menu, inventory, title);
        Minecraft.m_91087_().m_91152_(screen);
        return screen;
    }
}
