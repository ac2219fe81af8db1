// Stand-in for net.minecraft.world.item.ItemCooldowns, so the mod runs outside the game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// Per-player item cooldowns counted in the player's own ticks (m_41518_ is called by the player tick).
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {start, end}
    private int tickCount;

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; } // isOnCooldown

    public float m_41521_(Item item, float partialTick) { // getCooldownPercent
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float left = c[1] - (tickCount + partialTick);
        return total <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() { // tick
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }

    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); } // addCooldown
}
