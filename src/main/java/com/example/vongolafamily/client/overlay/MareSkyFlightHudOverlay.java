/*
 * Draws the local player's sky-flight charge as a seconds label and a 70-pixel bar near the left
 * edge, mid-height. It reads two long values from the player's persistent data and shows only
 * while MareSkyFlightEvents.hasSkyMareRing accepts the player.
 */
package com.example.vongolafamily.client.overlay;

import com.example.vongolafamily.events.MareSkyFlightEvents;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class MareSkyFlightHudOverlay {
    public static final IGuiOverlay HUD = (gui, poseStack, partialTick, width, height) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (!MareSkyFlightEvents.hasSkyMareRing(mc.f_91074_)) return;

        long chargeTicks = mc.f_91074_.getPersistentData().m_128454_("vongolafamily_client_sky_flight_charge");
        long max = mc.f_91074_.getPersistentData().m_128454_("vongolafamily_client_sky_flight_max");

        // A stored maximum of zero or less hides the HUD. This also keeps the division on the next
        // lines from using a zero divisor.
        if (max <= 0) return;
        // With no charge left, the readout still shows while the f_35935_ flag of m_150110_ is
        // set.
        if (chargeTicks <= 0 && !mc.f_91074_.m_150110_().f_35935_) return;

        float sec = chargeTicks / 20.0f;
        // The fraction is clamped to 0..1. For example, 50 of 200 ticks gives 0.25, and 70 * 0.25
        // = 17.5 truncates to a 17-pixel fill.
        float pct = Math.max(0f, Math.min(1f, (float) chargeTicks / max));

        String txt = String.format("Sky Flight: %.1fs", sec);
        int x = 6;
        int y = height / 2 - 10;

        // At or below 100 ticks (5.0 s by the /20 above), the text and the bar fill switch to the
        // alternate colour.
        int col = chargeTicks <= 100 ? 0xFFFF5555 : 0xFFFFFFFF;
        mc.f_91062_.m_92883_(poseStack, txt, x, y, col);

        int barW = 70;
        int barH = 4;
        int by = y + 10;

        int fill = (int) (barW * pct);

        // The full-width background goes first and the fill second, so the fill covers it from the
        // left.
        ForgeGui.m_93172_(poseStack, x, by, x + barW, by + barH, 0xFF333333);
        ForgeGui.m_93172_(poseStack, x, by, x + fill, by + barH, col);
    };
}
