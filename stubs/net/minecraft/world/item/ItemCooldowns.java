// Stand-in for net.minecraft.world.item.ItemCooldowns, so the mod runs outside the game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// Per-player item cooldowns counted in the player's own ticks (tick is called by the player tick).
public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return ends.getOrDefault(item, 0) > tickCount; } // isOnCooldown

    public void tick() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }

    public void m_41524_(Item item, int ticks) { ends.put(item, tickCount + ticks); } // addCooldown
}
