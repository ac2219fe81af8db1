// Stand-in for com.mojang.blaze3d.platform.Window, so the mod runs outside the game.
package com.mojang.blaze3d.platform;

public final class Window {
    public int width, height;
    public double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** getGuiScaledWidth */
    public int m_85445_() { int w = (int) (width / guiScale); return width / guiScale > w ? w + 1 : w; }

    /** getGuiScaledHeight */
    public int m_85446_() { int h = (int) (height / guiScale); return height / guiScale > h ? h + 1 : h; }
}
