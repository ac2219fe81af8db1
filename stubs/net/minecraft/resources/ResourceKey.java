// Stand-in for net.minecraft.resources.ResourceKey, so the mod runs outside the game.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** Here only the keys of registries themselves, each named by its location. */
public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }

    public static <T> ResourceKey<Registry<T>> registry(ResourceLocation location) { return new ResourceKey<>(location); }

    public ResourceLocation location() { return location; }

    @Override public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.location.equals(location); }
    @Override public int hashCode() { return location.hashCode(); }
}
