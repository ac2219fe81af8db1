/*
 * Client screen for RingMenu that paints a dimmed full-screen backdrop, a panel with a title, a
 * lower panel and seven coloured discs: one in the centre and six placed evenly on a circle around
 * it. The panel size comes from RingMenu.GUI_W and GUI_H. After the base setup runs, m_7856_ moves
 * f_97735_ 100 pixels further. Every disc is built from one-pixel-tall or one-pixel rectangles
 * through m_93172_, so no texture is used.
 */
package com.example.vongolafamily.client;

import com.example.vongolafamily.rings.menu.RingMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RingMenuScreen extends AbstractContainerScreen<RingMenu> {

    public RingMenuScreen(RingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = RingMenu.GUI_W;
        this.f_97727_ = RingMenu.GUI_H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.f_97735_ += 100; // shift GUI to the right
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // Dimmed full-screen background
        m_93172_(poseStack, 0, 0, this.f_96543_, this.f_96544_, 0xAA000000);

        // The dim fill is drawn before the base rendering so that it lies behind everything else
        // on screen.
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
        this.m_7025_(poseStack, mouseX, mouseY);
    }

    @Override
    protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {}

    @Override
    protected void m_7286_(PoseStack poseStack, float partialTicks, int mouseX, int mouseY) {
        // (cx, cy) is the centre of the whole disc cluster, measured from the panel origin
        // f_97735_ and f_97736_.
        int cx = this.f_97735_ + 88;
        int cy = this.f_97736_ + 86;

        // Colors
        int[] colors = new int[]{
                0xFFFFA500, // Sky (gold)
                0xFFCC0000, // Storm (dark red)
                0xFF33CCFF, // Rain (blue)
                0xFFFFFF66, // Sun (yellow)
                0xFF66FF99, // light green
                0xFFFF66CC, // pink
                0xFF9966FF  // purple
        };

        // Layout
        int rCenter = 18;
        // The centre disc has radius 18 and the outer discs radius 16, so with an orbit of 44
        // there is a gap of 44 - 18 - 16 = 10 pixels between them.
        int rOuter  = 16;
        // Neighbouring outer discs sit 60 degrees apart on the orbit, so their centres are also 44
        // apart, which leaves 44 - 32 = 12 pixels between their edges.
        int orbit   = 44;

        // Background panel
        m_93172_(poseStack, this.f_97735_, this.f_97736_,
                this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_,
                0x66000000);

        // Title
        m_93208_(poseStack, this.f_96547_, "Vongola Rings", this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + 6, 0xFFFFFFFF);

        // Lower panel
        m_93172_(poseStack, this.f_97735_ + 6, this.f_97736_ + 106,
                this.f_97735_ + this.f_97726_ - 6, this.f_97736_ + 164,
                0x88000000);

        // Center ring
        drawFilledCircle(poseStack, cx, cy, rCenter, colors[0]);
        drawCircleBorder(poseStack, cx, cy, rCenter, 0xFFFFFFFF);

        // Outer rings
        int[] deg = {-90, -30, 30, 90, 150, 210};
        // Six angles 60 degrees apart, starting at -90 (top, since screen y grows downward).
        // colors[i + 1] skips colors[0], which the centre uses.
        for (int i = 0; i < 6; i++) {
            double rad = Math.toRadians(deg[i]);
            int x = cx + (int)Math.round(Math.cos(rad) * orbit);
            // Worked example: at -30 degrees, cos*44 is about 38.1 and sin*44 is -22, so the disc
            // centre lands at (cx+38, cy-22). At -90 degrees it lands at (cx, cy-44).
            int y = cy + (int)Math.round(Math.sin(rad) * orbit);

            // colors has 7 entries, so i + 1 runs from 1 to 6 and stays in range.
            drawFilledCircle(poseStack, x, y, rOuter, colors[i + 1]);
            drawCircleBorder(poseStack, x, y, rOuter, 0xFFFFFFFF);
        }
    }

    /**
     * Fills the disc one row at a time. For each y from -r to r, the half-width is dx =
     * floor(sqrt(r² - y²)), and the +1 makes the right column inclusive. For r = 16, the middle
     * row is 33 pixels wide and the top and bottom rows are 1 pixel.
     */
    private void drawFilledCircle(PoseStack poseStack, int cx, int cy, int r, int argb) {
        int r2 = r * r;
        for (int y = -r; y <= r; y++) {
            int dx = (int)Math.sqrt(r2 - y * y);
            m_93172_(poseStack, cx - dx, cy + y, cx + dx + 1, cy + y + 1, argb);
        }
    }

    private void drawCircleBorder(PoseStack poseStack, int cx, int cy, int r, int argb) {
        // Takes at least 24 points, and more for larger circles: 128 for r = 16 and 144 for r =
        // 18. Each point is rounded to the nearest pixel and drawn as a 1x1 rectangle.
        int samples = Math.max(24, r * 8);
        for (int i = 0; i < samples; i++) {
            double t = (2 * Math.PI) * (i / (double) samples);
            int x = cx + (int)Math.round(Math.cos(t) * r);
            int y = cy + (int)Math.round(Math.sin(t) * r);
            m_93172_(poseStack, x, y, x + 1, y + 1, argb);
        }
    }
}
