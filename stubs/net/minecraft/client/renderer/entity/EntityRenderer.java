// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    /**
     * Context is ignored, unlike the game, which keeps its dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** render */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {}

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
