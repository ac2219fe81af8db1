/*
 * HUD overlay that draws a labelled stamina bar in the bottom-right corner, showing the fill and
 * the numbers cur / max. It is drawn only while the local player has THUNDER_SET. The values come
 * from ClientStaminaData, and a max of 0 or less hides the overlay.
 */
package com.example.vongolafamily.client;

import com.example.vongolafamily.effect.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class StaminaHudOverlay {

    public static final IGuiOverlay OVERLAY = (gui, poseStack, partialTick, screenWidth, screenHeight) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Only show while on Thunder set
        if (!mc.f_91074_.m_21023_(ModEffects.THUNDER_SET.get())) return;

        int cur = ClientStaminaData.getCur();
        int max = ClientStaminaData.getMax();
        // Returning here also keeps the percentage below from ever dividing by zero.
        if (max <= 0) return;

        // Position: bottom-right, above hotbar
        int barW = 110;
        int barH = 10;
        int x = screenWidth - barW - 12;
        // The bar's top edge sits 85 pixels above the bottom of the screen, and the label goes 12
        // pixels above that.
        int y = screenHeight - 55 - 30;

        // Colors
        int darkGreen = 0xFF0B7A2E;
        int bg        = 0xAA000000;

        // Background
        GuiComponent.m_93172_(poseStack, x - 2, y - 14, x + barW + 2, y + barH + 2, bg);
        mc.f_91062_.m_92889_(poseStack, Component.m_237113_("Stamina"), x, y - 12, 0xFFFFFFFF);

        // empty bar
        GuiComponent.m_93172_(poseStack, x, y, x + barW, y + barH, 0xFF202020);

        // fill
        float pct = Math.min(1f, (float) cur / Math.max(1, max));
        // For example, cur 30 and max 120 give pct 0.25, and 110 * 0.25 = 27.5 is truncated to 27
        // pixels. A cur above max is capped at the full width.
        int fillW = (int) (barW * pct);
        GuiComponent.m_93172_(poseStack, x, y, x + fillW, y + barH, darkGreen);

        // numeric overlay
        String txt = cur + " / " + max;
        // This is drawn after the fill so the numbers appear on top of the bar.
        mc.f_91062_.m_92889_(poseStack, Component.m_237113_(txt), x + 2, y + 2, 0xFFFFFFFF);
    };
}
