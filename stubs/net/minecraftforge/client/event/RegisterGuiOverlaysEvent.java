// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;

    /** namespace: the id of the mod whose bus receives the event. */
    public RegisterGuiOverlaysEvent(String namespace) { this.namespace = namespace; }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        if (GuiOverlayManager.findOverlay(key) != null) throw new IllegalStateException("Overlay id " + key + " used twice");
        GuiOverlayManager.OVERLAYS.add(new NamedGuiOverlay(key, overlay));
    }
}
