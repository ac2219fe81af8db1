/*
 * Renders the Cloud Tonfa item by choosing one of two separately registered baked models from the
 * transform context. The chosen model is drawn straight into a block-atlas vertex consumer rather
 * than through the item's own model. CuriosRenderers.registerModels registers both model locations
 * this renderer looks up.
 */
package com.example.vongolafamily.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Renderiza el ítem Cloud Tonfa usando los modelos correctos.
 * GUI/suelo usan cloud_tonfa_icon; en mano/tercera persona usa cloud_tonfa_model.
 */
public class CloudTonfaBEWLR extends BlockEntityWithoutLevelRenderer {
    /**
     * Built once, when the class is first loaded, from values Minecraft.m_91087_() gives at that
     * moment. The private constructor leaves this as the only instance.
     */
    public static final CloudTonfaBEWLR INSTANCE = new CloudTonfaBEWLR();

    /**
     * Location and "inventory" variant must match the ones registered in
     * CuriosRenderers.registerModels. A rename has to change both places.
     */
    private static final ModelResourceLocation ICON_MODEL = new ModelResourceLocation(
        new ResourceLocation("vongolafamily", "cloud_tonfa_icon"),
        "inventory"
    );

    private static final ModelResourceLocation HELD_3D_MODEL = new ModelResourceLocation(
        new ResourceLocation("vongolafamily", "cloud_tonfa_model"),
        "inventory"
    );

    private CloudTonfaBEWLR() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemTransforms.TransformType context,
                             PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();

        // Only these four first- and third-person hand contexts count as held. Every other context
        // falls through to ICON_MODEL.
        boolean inHand = context == ItemTransforms.TransformType.FIRST_PERSON_LEFT_HAND
            || context == ItemTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
            || context == ItemTransforms.TransformType.THIRD_PERSON_LEFT_HAND
            || context == ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;

        BakedModel modelSet = mc.m_91304_().m_119422_(inHand ? HELD_3D_MODEL : ICON_MODEL);

        // Everything up to the m_85849_ call at the end is scoped by this call, so the in-hand
        // offset of -0.08 on x and 0.03 on y does not carry over to later rendering.
        poseStack.m_85836_();
        if (inHand) {
            poseStack.m_85837_(-0.08, 0.03, 0.00);
        }

        // The buffer is set up for the block atlas, with the stack's m_41790_ result passed as the
        // final flag. The chosen model is then drawn into it with the caller's light and overlay
        // values.
        VertexConsumer vc = ItemRenderer.m_115222_(
            buffer,
            RenderType.m_110458_(TextureAtlas.f_118259_),
            true,
            stack.m_41790_()
        );

        itemRenderer.m_115189_(modelSet, stack, packedLight, packedOverlay, poseStack, vc);
        poseStack.m_85849_();
    }
}
