// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    /** One Capability per type, whether asked before or after it is registered. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) CAPS.computeIfAbsent(type.getType(), name -> new Capability<>());
    }
}
