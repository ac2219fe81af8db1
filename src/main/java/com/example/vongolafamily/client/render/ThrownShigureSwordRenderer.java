/*
 * Draws a thrown sword entity by rendering the item stack from its m_7846_ with the FIXED item
 * transform. The orientation comes from two angles, each blended by partialTick between a previous
 * and a current value. The base EntityRenderer then adds its own output on the restored pose.
 */
package com.example.vongolafamily.client.render;

import com.example.vongolafamily.entity.ThrownShigureSwordEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ThrownShigureSwordRenderer extends EntityRenderer<ThrownShigureSwordEntity> {
    public ThrownShigureSwordRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(ThrownShigureSwordEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        pose.m_85836_();
        float rotY = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float rotX = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        // Order matters here: the rotY - 90 turn about one axis comes before the rotX + 90 turn
        // about the other, and swapping them gives a different orientation.
        pose.m_85845_(Vector3f.f_122225_.m_122240_(rotY - 90F));
        pose.m_85845_(Vector3f.f_122227_.m_122240_(rotX + 90F));
        // The incoming light is passed through unchanged, with OverlayTexture.f_118083_ as the
        // overlay. The entity's m_19879_ value goes in as the last argument.
        Minecraft.m_91087_().m_91291_().m_174269_(entity.m_7846_(), ItemTransforms.TransformType.FIXED, light, OverlayTexture.f_118083_, pose, buffer, entity.m_19879_());
        // The pose is restored before super runs, so the base renderer works on the unrotated
        // pose.
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(ThrownShigureSwordEntity entity) {
        // Returns the block atlas. The sword's look comes from the item renderer call above, not
        // from this value.
        return TextureAtlas.f_118259_;
    }
}
