// Stand-in for net.minecraft.client.gui.screens.Screen, so the mod runs outside the game.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public class Screen extends GuiComponent {
    private final Component title;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) { this.title = title; }

    public Component m_96636_() { return title; }

    public final void init(Minecraft mc, int width, int height) {
        // Sets no minecraft or item renderer field and clears no widgets, unlike the game.
        this.f_96547_ = mc.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** render */
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }
}
