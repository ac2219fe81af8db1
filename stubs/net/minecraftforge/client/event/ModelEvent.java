// Stand-in for net.minecraftforge.client.event.ModelEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class ModelEvent {
    public static class RegisterAdditional extends Event {
        /** Every extra model a mod registered. */
        public static final Set<ResourceLocation> REGISTERED = new HashSet<>();

        public void register(ResourceLocation model) { REGISTERED.add(model); }
    }
}
