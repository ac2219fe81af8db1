/*
 * Draws a small flat ring in the first-person view while ClientRingData reports any ring equipped.
 * It hooks Forge's RenderHandEvent and acts only on the main-hand pass. The ring is placed on the
 * side of the player's m_5737_ arm and scaled down, then built from six rectangles, each drawn as
 * its own immediate quad with the position-colour shader.
 */
package com.example.vongolafamily.client.render;

import com.example.vongolafamily.client.ClientRingData;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Render de ANILLO en 1ª persona.
 * Usa shader de color + DefaultVertexFormat.POSITION_COLOR.
 */
@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RingHandRender {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Only the main-hand pass draws, so the ring appears once per frame rather than once per
        // hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!ClientRingData.hasAnyRingEquipped()) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        PoseStack ps = event.getPoseStack();

        HumanoidArm arm = player.m_5737_();
        ps.m_85836_();

        // Posición “mano derecha/izquierda”
        if (arm == HumanoidArm.RIGHT) {
            // Only x mirrors with the arm, +0.48 for right and -0.48 for left; y and z are the
            // same on both sides.
            ps.m_85837_(0.48, -0.26, -0.62);
        } else {
            ps.m_85837_(-0.48, -0.26, -0.62);
        }

        // Escala del anillo (pequeño en pantalla)
        ps.m_85841_(0.06f, 0.06f, 0.06f);

        // Both colours carry alpha 0xFF, so drawRect ends up with a = 1.0 for every quad.
        int band = 0xFFB0B0B0;
        int gem = 0xFFE0E0E0;

        // The band goes first and the gem last, and both are drawn at z = 0.
        drawRingBand(ps, band);
        drawGem(ps, gem);

        ps.m_85849_();
    }

    /**
     * With an outer size of 6 by 4 and t = 1, the top and bottom strips are 6 by 1 at y = -2 and y
     * = 1. The side strips are 1 by 2 at x = -3 and x = 2, filling y = -1 to 1 between them, so no
     * corner is covered twice.
     */
    private static void drawRingBand(PoseStack ps, int argb) {
        float outerW = 6f;
        float outerH = 4f;
        float t = 1.0f;

        // borde (4 tiras)
        drawRect(ps, argb, -outerW / 2f, -outerH / 2f, outerW, t);
        drawRect(ps, argb, -outerW / 2f, (outerH / 2f) - t, outerW, t);
        drawRect(ps, argb, -outerW / 2f, (-outerH / 2f) + t, t, (outerH - 2f * t));
        drawRect(ps, argb, (outerW / 2f) - t, (-outerH / 2f) + t, t, (outerH - 2f * t));

        // “agujero” oscuro (simula anillo)
        int hole = 0xFF8A8A8A;
        float innerW = outerW - 2f;
        float innerH = outerH - 2f;
        // The inner area is 4 by 2, but only a 0.6-high strip along its top is filled, spanning x
        // = -2 to 2 and y = -1 to -0.4.
        drawRect(ps, hole, -innerW / 2f, -innerH / 2f, innerW, 0.6f);
    }

    private static void drawGem(PoseStack ps, int argb) {
        float w = 1.4f;
        float h = 1.4f;

        ps.m_85836_();
        // This offset centres the 1.4 square at y = -2.2, so it spans -2.9 to -1.5 and overlaps
        // the band's top strip between -2 and -1.5. The nested m_85836_/m_85849_ pair keeps the
        // offset from reaching later drawing.
        ps.m_85837_(0, -2.2, 0);
        drawRect(ps, argb, -w / 2f, -h / 2f, w, h);
        ps.m_85849_();
    }

    private static void drawRect(PoseStack ps, int argb, float x, float y, float w, float h) {
        // The shifts unpack ARGB into 0..1 floats. For example, 0xFFB0B0B0 gives a = 1.0 and r = g
        // = b = 176/255 ≈ 0.69.
        float a = ((argb >> 24) & 0xFF) / 255f;
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;

        // The matrix is taken once from the current top of ps, and all four corners below are
        // transformed by it.
        Matrix4f matrix = ps.m_85850_().m_85861_();

        // IMPORTANTE: setShader ANTES de empezar el BufferBuilder
        RenderSystem.m_157427_(GameRenderer::m_172811_);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder bb = tess.m_85915_();

        // Four vertices in QUADS mode make exactly one quad. The corners run (x,y), (x,y1),
        // (x1,y1), (x1,y) around the rectangle.
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        float x1 = x + w, y1 = y + h;

        bb.m_85982_(matrix, x, y, 0).m_85950_(r, g, b, a).m_5752_();
        bb.m_85982_(matrix, x, y1, 0).m_85950_(r, g, b, a).m_5752_();
        bb.m_85982_(matrix, x1, y1, 0).m_85950_(r, g, b, a).m_5752_();
        bb.m_85982_(matrix, x1, y, 0).m_85950_(r, g, b, a).m_5752_();

        // Each drawRect call starts and ends its own batch on the shared Tesselator, so one ring
        // issues six separate draws.
        tess.m_85914_();
    }
}
