// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, so the mod runs outside the game.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected final Inventory inventory;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.inventory = inventory;
    }

    public T m_6262_() { return f_97732_; }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /** render: background, then labels. */
    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7286_(pose, partialTick, mouseX, mouseY);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        pose.m_85836_();
        pose.m_85837_(f_97735_, f_97736_, 0);
        m_7027_(pose, mouseX, mouseY);
        pose.m_85849_();
    }

    /** renderBg */
    protected abstract void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY);

    /** renderLabels */
    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) {
        this.f_96547_.m_92889_(pose, this.f_96539_, f_97728_, f_97729_, 4210752);
    }

    /** renderTooltip (no slot is hovered here) */
    protected void m_7025_(PoseStack pose, int mouseX, int mouseY) {}

    @Override
    public boolean m_7043_() { return false; }
}
