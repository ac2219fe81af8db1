/*
 * Holds the mod's deferred block register in the "vongolafamily" namespace; blocks added to BLOCKS
 * are created only once register has hooked it onto the event bus.
 */
package com.example.vongolafamily.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "vongolafamily");

    /**
     * Call this with the mod event bus during mod construction.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
