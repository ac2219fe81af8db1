/*
 * Serves as the mod's entry point. The constructor runs once when the loader builds the mod: it
 * hooks each content registry onto the mod event bus, starts GeckoLib and the packet channel, and
 * wires up listeners. Work that touches shared game state is queued from the common and client
 * setup events. Command registration arrives later, through the game event bus, and the capability
 * event classes are attached to the mod bus alongside everything else.
 */
package com.example.vongolafamily;

import com.example.vongolafamily.block.ModBlocks;
import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.client.RingMenuScreen;
import com.example.vongolafamily.client.render.CuriosRenderers;
import com.example.vongolafamily.command.FlameCommand;
import com.example.vongolafamily.command.HyperWillCommand;
import com.example.vongolafamily.compat.CuriosCompat;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.events.PlayerEvents;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.item.custom.SkyVongolaBoxItem;
import com.example.vongolafamily.loot.ModLootModifiers;
import com.example.vongolafamily.network.ModNetwork;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.particle.ModParticleTypes;
import com.example.vongolafamily.rings.menu.ModMenus;
import com.example.vongolafamily.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib3.GeckoLib;

@Mod(VongolaFamily.MODID)
public class VongolaFamily {
    public static final String MODID = "vongolafamily";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The creative tab's display stack is built only when the tab asks for it, so the icon item
     * has to be registered by the time the tab is drawn, not when this field initialises.
     */
    public static final CreativeModeTab VONGOLA_TAB = new CreativeModeTab("vongolafamily") {
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(ModItems.VONGOLA_TAB_ICON_ITEM.get());
        }
    };

    public VongolaFamily() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // These calls hand the mod bus to each registry holder during construction, which runs
        // before any of the bus's setup events fire.
        ModLootModifiers.register(modEventBus);

        GeckoLib.initialize();

        ModEffects.register(modEventBus);

        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModMenus.register(modEventBus);
        ModParticleTypes.register(modEventBus);
        ModSounds.register(modEventBus);
        ModNetwork.register();

        // The listeners are added by method reference, and the bus infers each event type from the
        // method's parameter, so commonSetup receives only the common event and clientSetup only
        // the client one.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        
        // The instance itself is registered on the game bus so that its @SubscribeEvent method
        // onRegisterCommands is called.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new PlayerEvents());
        // Passing classes rather than instances means only the static subscriber methods in them
        // are bound.
        modEventBus.register(FlameCapability.Event.class);
        modEventBus.register(CellCapability.Event.class);
    }

    /**
     * enqueueWork defers each task to the main thread after the parallel setup phase, which keeps
     * message and slot registration out of the concurrent part.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(ModMessages::register);
        event.enqueueWork(CuriosCompat::registerSlots);
    }

    /**
     * Client-only hooks are the Curios renderers, the screen factory that opens RingMenuScreen for
     * the ring menu type, and item property registration, each queued for the main thread.
     */
    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> CuriosRenderers.registerCuriosRenderers());
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.RING_MENU.get(), RingMenuScreen::new));
        event.enqueueWork(SkyVongolaBoxItem::registerProperties);
    }

    /**
     * Fires each time the command dispatcher is rebuilt, so both command trees are attached to the
     * fresh dispatcher every time.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        FlameCommand.register(event.getDispatcher());
        HyperWillCommand.register(event.getDispatcher());
    }
}
