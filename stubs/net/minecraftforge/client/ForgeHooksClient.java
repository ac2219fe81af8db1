// Stand-in for net.minecraftforge.client.ForgeHooksClient, so the mod runs outside the game.
package net.minecraftforge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

/** The host's frame: HUD, first-person hands and player rendering, posting the client events. */
public class ForgeHooksClient {
    public static final MultiBufferSource BUFFERS = type -> new com.mojang.blaze3d.vertex.BufferBuilder();

    /** Clears what earlier frames drew. */
    public static void clearDrawn() {
        Font.DRAWN.clear();
        GuiComponent.FILLS.clear();
        com.mojang.blaze3d.vertex.Tesselator.m_85913_().draws.clear();
    }

    /** One HUD frame (skipped with hideGui and no screen), then the open screen. */
    public static void drawHudFrame(float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        PoseStack pose = new PoseStack();
        if (!mc.f_91066_.f_92062_ || mc.f_91080_ != null) new ForgeGui(mc).render(pose, partialTick);
        if (mc.f_91080_ != null) mc.f_91080_.m_6305_(pose, 0, 0, partialTick);
    }

    /** First-person hand; true when a listener cancelled it. */
    public static boolean renderHand(InteractionHand hand, ItemStack stack, float partialTick) {
        return MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, new PoseStack()));
    }

    public record PlayerDraw(boolean body, boolean nameTag) {}

    /** Draws a player: the body unless RenderPlayerEvent.Pre is cancelled, the name tag unless denied. */
    public static PlayerDraw renderPlayer(Player player, Component name, float partialTick) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player))) return new PlayerDraw(false, false);
        RenderNameTagEvent tag = new RenderNameTagEvent(player);
        MinecraftForge.EVENT_BUS.post(tag);
        return new PlayerDraw(true, tag.getResult() != Event.Result.DENY);
    }
}
