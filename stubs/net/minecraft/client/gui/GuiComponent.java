// Stand-in for net.minecraft.client.gui.GuiComponent, so the mod runs outside the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

public class GuiComponent {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    /** Every rectangle filled, in order. */
    public static final List<Fill> FILLS = new ArrayList<>();

    /** fill */
    public static void m_93172_(PoseStack pose, int x1, int y1, int x2, int y2, int color) {
        if (x1 < x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 < y2) { int t = y1; y1 = y2; y2 = t; }
        FILLS.add(new Fill(x2, y2, x1, y1, color));
    }

    /** drawCenteredString */
    public static void m_93208_(PoseStack pose, Font font, String text, int x, int y, int color) {
        font.m_92750_(pose, text, x - font.m_92895_(text) / 2, y, color);
    }
}
