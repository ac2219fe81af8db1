// Stand-in for net.minecraftforge.client.gui.overlay.IGuiOverlay, so the mod runs outside the game.
package net.minecraftforge.client.gui.overlay;

import com.mojang.blaze3d.vertex.PoseStack;

@FunctionalInterface
public interface IGuiOverlay {
    void render(ForgeGui gui, PoseStack poseStack, float partialTick, int screenWidth, int screenHeight);
}
