// Stand-in for net.minecraftforge.registries.ForgeRegistries, so the mod runs outside the game.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    // The registry events fire in the order the registries are made here.
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(key("sound_event"));
    /**
     * Forge defines many more registries, such as fluids and block entity types; only these exist
     * in this stub.
     */
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make(key("mob_effect"));
    public static final IForgeRegistry<Block> BLOCKS = make(key("block"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(key("entity_type"));
    public static final IForgeRegistry<Item> ITEMS = make(key("item"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(key("particle_type"));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(key("menu"));
    private static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLM_KEY = key("forge:global_loot_modifier_serializers");
    private static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLM = make(GLM_KEY);
    public static final Supplier<IForgeRegistry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = () -> GLM;

    public static class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = GLM_KEY;
    }

    private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.registry(new ResourceLocation(name)); }

    private static <T> ForgeRegistry<T> make(ResourceKey<Registry<T>> key) {
        ForgeRegistry<T> r = new ForgeRegistry<>(key);
        ALL.put(key, r);
        return r;
    }

    @SuppressWarnings("unchecked")
    public static <T> ForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        ForgeRegistry<?> r = ALL.get(key);
        if (r == null) throw new IllegalArgumentException("No registry " + key);
        return (ForgeRegistry<T>) r;
    }

    public static Collection<ForgeRegistry<?>> ordered() { return ALL.values(); }
}
