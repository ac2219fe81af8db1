// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The one game HUD part the mod names; its drawing is not modelled, only its event. */
public enum VanillaGuiOverlay {
    EXPERIENCE_BAR;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", "experience_bar"), (gui, pose, partialTick, w, h) -> {});

    public NamedGuiOverlay type() { return type; }
}
