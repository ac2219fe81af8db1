// Stand-in for net.minecraftforge.registries.IForgeRegistry, so the mod runs outside the game.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();
    ResourceLocation getRegistryName();
    void register(ResourceLocation key, V value);
    void register(String key, V value);
    boolean containsKey(ResourceLocation key);
    boolean containsValue(V value);
    V getValue(ResourceLocation key);
    ResourceLocation getKey(V value);
    Set<ResourceLocation> getKeys();
    Collection<V> getValues();
    Codec<V> getCodec();
}
