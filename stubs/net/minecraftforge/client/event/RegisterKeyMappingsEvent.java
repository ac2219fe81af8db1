// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    /** Every mapping a mod registered, in order. */
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    public void register(KeyMapping key) { REGISTERED.add(key); }
}
