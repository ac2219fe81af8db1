// Stand-in for net.minecraftforge.client.event.RenderGuiOverlayEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final Window window;
    private final PoseStack poseStack;
    private final NamedGuiOverlay overlay;

    /**
     * Carries no partial tick, unlike the Forge event, which also holds one.
     */
    protected RenderGuiOverlayEvent(Window window, PoseStack poseStack, NamedGuiOverlay overlay) {
        this.window = window;
        this.poseStack = poseStack;
        this.overlay = overlay;
    }

    public Window getWindow() { return window; }
    public PoseStack getPoseStack() { return poseStack; }
    public NamedGuiOverlay getOverlay() { return overlay; }

    /**
     * Only Post exists here; Forge also posts a cancelable Pre before each overlay.
     */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, PoseStack poseStack, NamedGuiOverlay overlay) { super(window, poseStack, overlay); }
    }
}
