/*
 * Registers the ring menu type in the "vongolafamily" namespace; register must be called with the
 * mod event bus before RING_MENU can be used.
 */
package com.example.vongolafamily.rings.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "vongolafamily");

    public static final RegistryObject<MenuType<RingMenu>> RING_MENU =
            MENUS.register("ring_menu", () ->
                    IForgeMenuType.create((id, inv, buf) -> new RingMenu(id, inv))
            );

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
