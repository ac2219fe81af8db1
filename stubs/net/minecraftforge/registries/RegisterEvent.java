// Stand-in for net.minecraftforge.registries.RegisterEvent, so the mod runs outside the game.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {
    /**
     * Forge's event also registers entries; this one carries only the key.
     */
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
}
