// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    /** One Capability per type, whether asked before or after it is registered. */
    public static <T> Capability<T> get(CapabilityToken<T> type) { return get(type.getType(), false); }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> get(String name, boolean register) {
        Capability<T> c = (Capability<T>) CAPS.computeIfAbsent(name, Capability::new);
        if (register) c.registered = true;
        return c;
    }
}
