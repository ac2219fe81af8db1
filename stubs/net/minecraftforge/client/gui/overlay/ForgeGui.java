// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui extends GuiComponent {
    /** Exceptions thrown by overlays; the frame logs them and goes on to the next overlay. */
    public static final java.util.List<Exception> ERRORS = new java.util.ArrayList<>();
    protected final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Draws each overlay in order, then posts its Post event. */
    public void render(PoseStack pose, float partialTick) {
        int w = minecraft.m_91268_().m_85445_(), h = minecraft.m_91268_().m_85446_();
        for (NamedGuiOverlay o : GuiOverlayManager.OVERLAYS) {
            try {
                o.overlay().render(this, pose, partialTick, w, h);
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(minecraft.m_91268_(), pose, o));
            } catch (Exception e) {
                ERRORS.add(e);
                org.slf4j.LoggerFactory.getLogger(ForgeGui.class).error("Overlay {} threw while drawing", o.id(), e);
            }
        }
    }
}
