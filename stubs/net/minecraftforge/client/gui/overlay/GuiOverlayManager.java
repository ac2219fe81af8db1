// Stand-in for net.minecraftforge.client.gui.overlay.GuiOverlayManager, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class GuiOverlayManager {
    /** Every overlay in drawing order: the game's, then the mods' in the order registered. */
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();
    static {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) OVERLAYS.add(v.type());
    }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        for (NamedGuiOverlay o : OVERLAYS) if (o.id().equals(id)) return o;
        return null;
    }
}
