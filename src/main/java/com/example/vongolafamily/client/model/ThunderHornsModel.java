package com.example.vongolafamily.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Two horns, each a 2x8x2 box tilted outwards. ThunderHornsArmorModel places and scales it on the
 * head, so this model does no posing of its own.
 */
public class ThunderHornsModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("vongolafamily", "thunder_horns"), "main");

    private final ModelPart leftHorn;
    private final ModelPart rightHorn;

    public ThunderHornsModel(ModelPart root) {
        this.leftHorn = root.m_171324_("left_horn");
        this.rightHorn = root.m_171324_("right_horn");
    }

    /**
     * The layer must be registered under LAYER_LOCATION before ClientExt bakes it. The 64x32
     * texture size matches the armor texture the horns are drawn with.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("left_horn",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0f, -8.0f, -1.0f, 2.0f, 8.0f, 2.0f),
                PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.35f));
        root.m_171599_("right_horn",
                CubeListBuilder.m_171558_().m_171514_(8, 0).m_171481_(-1.0f, -8.0f, -1.0f, 2.0f, 8.0f, 2.0f),
                PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.35f));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Static model: the head transform applied by ThunderHornsArmorModel is all the motion.
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        leftHorn.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        rightHorn.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
