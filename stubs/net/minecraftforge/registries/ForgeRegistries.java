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

    public static final IForgeRegistry<Block> BLOCKS = make(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = make(Keys.ITEMS);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(Keys.MENU_TYPES);
    private static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLM = make(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final Supplier<IForgeRegistry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = () -> GLM;

    public static class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("mob_effect");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = key("menu");
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("forge:global_loot_modifier_serializers");

        private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.registry(new ResourceLocation(name)); }
    }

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

    private static final List<String> VANILLA_ORDER = List.of("minecraft:sound_event", "minecraft:mob_effect", "minecraft:block",
            "minecraft:entity_type", "minecraft:item", "minecraft:particle_type", "minecraft:menu");

    /** The order registry events fire in: vanilla's registries in vanilla's order, then the others by name. */
    public static List<ForgeRegistry<?>> ordered() {
        List<ForgeRegistry<?>> l = new ArrayList<>(ALL.values());
        l.sort(Comparator.comparingInt((ForgeRegistry<?> r) -> {
            int i = VANILLA_ORDER.indexOf(r.getRegistryName().toString());
            return i < 0 ? VANILLA_ORDER.size() : i;
        }).thenComparing(r -> r.getRegistryName().toString()));
        return l;
    }
}
