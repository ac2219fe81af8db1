/*
 * Deferred register that publishes this mod's global loot modifier codecs under the vongolafamily
 * namespace, with add_item_chance mapped to AddItemChanceLootModifier.CODEC.
 */
package com.example.vongolafamily.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "vongolafamily");

    public static final RegistryObject<Codec<AddItemChanceLootModifier>> ADD_ITEM_CHANCE =
            LOOT_MODIFIERS.register("add_item_chance", () -> AddItemChanceLootModifier.CODEC);

    /**
     * Must be called with the mod event bus during setup, or no entry in LOOT_MODIFIERS is ever
     * registered.
     */
    public static void register(IEventBus bus) {
        LOOT_MODIFIERS.register(bus);
    }
}
