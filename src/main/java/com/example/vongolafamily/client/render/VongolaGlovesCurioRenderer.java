/*
 * Draws a small textured cube on each arm of a wearer whose model is a HumanoidModel, for an item
 * worn in a Curios slot. render fetches the model from the layer parent and stops unless it is
 * humanoid. It then calls renderCuffOnHand for the right arm and then the left. Each call
 * positions poseStack against the chosen arm part, offsets it, and takes a vertex consumer for a
 * RenderType built from CUFF_TEX. drawTexturedCube then emits six four-vertex faces, one vertex
 * per call to v.
 */
package com.example.vongolafamily.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

@OnlyIn(Dist.CLIENT)
public class VongolaGlovesCurioRenderer implements ICurioRenderer {

    /**
     * The texture is mapped whole onto every face of the cuff cube, and each renderCuffOnHand call
     * builds its RenderType from it.
     */
    private static final ResourceLocation CUFF_TEX =
            new ResourceLocation("vongolafamily", "textures/entity/vongola_glove_cuff.png");

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack, SlotContext slotContext, PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffer,
            int light, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch
    ) {
        EntityModel<?> model = renderLayerParent.m_7200_();
        // Only a humanoid model has the arm parts the cube is attached to, so for any other model
        // nothing is drawn.
        if (!(model instanceof HumanoidModel<?> humanoid)) return;

        renderCuffOnHand(poseStack, buffer, light, humanoid, true);  // right
        renderCuffOnHand(poseStack, buffer, light, humanoid, false); // left
    }

    private void renderCuffOnHand(PoseStack poseStack, MultiBufferSource buffer, int light,
                                  HumanoidModel<?> humanoid, boolean rightHand) {
        poseStack.m_85836_();

        // true selects f_102811_ and false selects f_102812_; that part is handed poseStack before
        // the offset below, so the offset is applied on top of it.
        ModelPart arm = rightHand ? humanoid.f_102811_ : humanoid.f_102812_;
        arm.m_104299_(poseStack);

        // move cube to sit on the hand like a cuff
        poseStack.m_85837_(0.0, 0.65, 0.02);

        var vc = buffer.m_6299_(RenderType.m_110458_(CUFF_TEX));

        // Half-extent of the cube: it spans -0.20 to 0.20 on every axis, 0.40 units per side,
        // centred on the offset point.
        float s = 0.20f;
        float x0 = -s, x1 = s;
        float y0 = -s, y1 = s;
        float z0 = -s, z1 = s;

        drawTexturedCube(poseStack, vc, light, x0, y0, z0, x1, y1, z1);

        poseStack.m_85849_();
    }

    /**
     * Draws a cube as quads, mapping the full texture onto each face, with per-face normals for lighting.
     */
    private void drawTexturedCube(PoseStack poseStack, VertexConsumer vc, int light,
                                  float x0, float y0, float z0, float x1, float y1, float z1) {

        // The 4x4 matrix goes with each vertex position and the 3x3 matrix with each normal; both
        // are read once and reused for all 24 vertices.
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m = pose.m_85861_();
        Matrix3f n = pose.m_85864_();

        // Each face below lists its corners counter-clockwise as seen from outside, matching its
        // normal, with UVs (0,1), (1,1), (1,0), (0,0). On the four side faces, the texture's top
        // edge (v=0) therefore lands on the upper corners.
        int overlay = OverlayTexture.f_118083_;

        // Opaque white vertex colour, so the texture is drawn with its own colours and alpha.
        int r = 255, g = 255, b = 255, a = 255;

        // ========= SOUTH (front) =========
        v(vc, m, n, x0, y0, z1, 0f, 1f, r, g, b, a, light, overlay, 0f, 0f, 1f);
        v(vc, m, n, x1, y0, z1, 1f, 1f, r, g, b, a, light, overlay, 0f, 0f, 1f);
        v(vc, m, n, x1, y1, z1, 1f, 0f, r, g, b, a, light, overlay, 0f, 0f, 1f);
        v(vc, m, n, x0, y1, z1, 0f, 0f, r, g, b, a, light, overlay, 0f, 0f, 1f);

        // ========= NORTH =========
        v(vc, m, n, x1, y0, z0, 0f, 1f, r, g, b, a, light, overlay, 0f, 0f, -1f);
        v(vc, m, n, x0, y0, z0, 1f, 1f, r, g, b, a, light, overlay, 0f, 0f, -1f);
        v(vc, m, n, x0, y1, z0, 1f, 0f, r, g, b, a, light, overlay, 0f, 0f, -1f);
        v(vc, m, n, x1, y1, z0, 0f, 0f, r, g, b, a, light, overlay, 0f, 0f, -1f);

        // ========= WEST =========
        v(vc, m, n, x0, y0, z0, 0f, 1f, r, g, b, a, light, overlay, -1f, 0f, 0f);
        v(vc, m, n, x0, y0, z1, 1f, 1f, r, g, b, a, light, overlay, -1f, 0f, 0f);
        v(vc, m, n, x0, y1, z1, 1f, 0f, r, g, b, a, light, overlay, -1f, 0f, 0f);
        v(vc, m, n, x0, y1, z0, 0f, 0f, r, g, b, a, light, overlay, -1f, 0f, 0f);

        // ========= EAST =========
        v(vc, m, n, x1, y0, z1, 0f, 1f, r, g, b, a, light, overlay, 1f, 0f, 0f);
        v(vc, m, n, x1, y0, z0, 1f, 1f, r, g, b, a, light, overlay, 1f, 0f, 0f);
        v(vc, m, n, x1, y1, z0, 1f, 0f, r, g, b, a, light, overlay, 1f, 0f, 0f);
        v(vc, m, n, x1, y1, z1, 0f, 0f, r, g, b, a, light, overlay, 1f, 0f, 0f);

        // ========= UP =========
        v(vc, m, n, x0, y1, z1, 0f, 1f, r, g, b, a, light, overlay, 0f, 1f, 0f);
        v(vc, m, n, x1, y1, z1, 1f, 1f, r, g, b, a, light, overlay, 0f, 1f, 0f);
        v(vc, m, n, x1, y1, z0, 1f, 0f, r, g, b, a, light, overlay, 0f, 1f, 0f);
        v(vc, m, n, x0, y1, z0, 0f, 0f, r, g, b, a, light, overlay, 0f, 1f, 0f);

        // ========= DOWN =========
        v(vc, m, n, x0, y0, z0, 0f, 1f, r, g, b, a, light, overlay, 0f, -1f, 0f);
        v(vc, m, n, x1, y0, z0, 1f, 1f, r, g, b, a, light, overlay, 0f, -1f, 0f);
        v(vc, m, n, x1, y0, z1, 1f, 0f, r, g, b, a, light, overlay, 0f, -1f, 0f);
        v(vc, m, n, x0, y0, z1, 0f, 0f, r, g, b, a, light, overlay, 0f, -1f, 0f);
    }

    /**
     * Chains every attribute of one vertex onto vc and finishes it with m_5752_. The position is
     * passed in with m, the normal with n, and u and vv are the texture coordinates.
     */
    private void v(VertexConsumer vc, Matrix4f m, Matrix3f n,
                   float x, float y, float z, float u, float vv,
                   int r, int g, int b, int a,
                   int light, int overlay,
                   float nx, float ny, float nz) {
        vc.m_85982_(m, x, y, z)
                .m_6122_(r, g, b, a)
                .m_7421_(u, vv)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_85977_(n, nx, ny, nz)
                .m_5752_();
    }
}
