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
    @Override public ResourceLocation getRegistryName() { return key.location(); }

    /** A later entry under the same name replaces the earlier one, as Forge does with a warning. */
    @Override public void register(ResourceLocation id, V value) {
        V old = byId.put(id, Objects.requireNonNull(value, "Can't register a null value: " + id));
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
    }
    @Override public void register(String id, V value) { register(new ResourceLocation(id), value); }

    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public boolean containsValue(V value) { return byValue.containsKey(value); }
    @Override public V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    /** Reads an entry from its id string. */
    @Override public Codec<V> getCodec() {
        return json -> {
            V v = getValue(new ResourceLocation(json.getAsString()));
            if (v == null) throw new IllegalArgumentException("Unknown registry key in " + key + ": " + json.getAsString());
            return v;
        };
    }
}
