// Stand-in for net.minecraft.sounds.SoundEvent, so the mod runs outside the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    public ResourceLocation location() { return location; }
    @Override public String toString() { return location.toString(); }
}
