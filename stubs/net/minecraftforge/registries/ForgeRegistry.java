// Stand-in for net.minecraftforge.registries.ForgeRegistry, so the mod runs outside the game.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public void register(ResourceLocation id, V value) {
        byId.put(id, Objects.requireNonNull(value, id + " gave no value"));
        byValue.put(value, id);
    }

    /**
     * A missing id gives null here even for items and blocks, whose Forge registries return their
     * default entry, air, instead.
     */
    @Override public V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }

    /** Reads an entry from its id string. */
    @Override public Codec<V> getCodec() {
        return json -> {
            V v = getValue(new ResourceLocation(json.getAsString()));
            if (v == null) throw new IllegalArgumentException("No entry " + json.getAsString() + " in " + key);
            return v;
        };
    }
}
