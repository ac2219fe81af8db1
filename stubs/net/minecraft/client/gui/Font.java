// Stand-in for net.minecraft.client.gui.Font, so the mod runs outside the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class Font {
    public record Drawn(String text, float x, float y, int color, boolean shadow) {}

    /** Every string drawn by any font, in order. */
    public static final List<Drawn> DRAWN = new ArrayList<>();

    /** Glyphs are taken as 6 px wide (5 px plus spacing). */
    public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; }

    private int record(String text, float x, float y, int color, boolean shadow) {
        DRAWN.add(new Drawn(text, x, y, color, shadow));
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    /** draw */
    public int m_92883_(PoseStack pose, String text, float x, float y, int color) { return record(text, x, y, color, false); }

    /** drawShadow */
    public int m_92750_(PoseStack pose, String text, float x, float y, int color) { return record(text, x, y, color, true); }

    /** draw (component) */
    public int m_92889_(PoseStack pose, Component text, float x, float y, int color) { return record(text.getString(), x, y, color, false); }
}
