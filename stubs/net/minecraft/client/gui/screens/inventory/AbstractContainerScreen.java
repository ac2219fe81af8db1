// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, so the mod runs outside the game.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private final T menu;
    /**
     * Width and height start at 0 here, not the game's 176 by 166.
     */
    protected int f_97726_;
    protected int f_97727_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T m_6262_() { return menu; }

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
        // The default label pass draws nothing, unlike the game's title and inventory labels.
        m_7027_(pose, mouseX, mouseY);
        pose.m_85849_();
    }

    /** renderBg */
    protected abstract void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY);

    /** renderLabels */
    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) {}

    /** renderTooltip (no slot is hovered here) */
    protected void m_7025_(PoseStack pose, int mouseX, int mouseY) {}

    @Override
    public boolean m_7043_() { return false; }
}
