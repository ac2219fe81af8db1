// Stand-in for net.minecraftforge.registries.RegistryObject, so the mod runs outside the game.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    @Override public T get() { return Objects.requireNonNull(value, () -> "Not registered (yet): " + id); }
    public ResourceLocation getId() { return id; }
}
