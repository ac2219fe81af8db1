// Stand-in for top.theillusivec4.curios.api.client.CuriosRendererRegistry, so the mod runs outside the game.
package top.theillusivec4.curios.api.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/**
 * Builds each renderer on first lookup, while Curios builds them all in a load step.
 */
public class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> RENDERERS = new HashMap<>();
    private static final Map<Item, ICurioRenderer> BUILT = new HashMap<>();

    public static void register(Item item, Supplier<ICurioRenderer> renderer) {
        RENDERERS.put(item, renderer);
    }

    public static Optional<ICurioRenderer> getRenderer(Item item) {
        Supplier<ICurioRenderer> s = RENDERERS.get(item);
        return s == null ? Optional.empty() : Optional.of(BUILT.computeIfAbsent(item, i -> s.get()));
    }
}
