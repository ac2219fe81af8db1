/*
 * Renders the Natsu entity with GeckoLib using a NatsuModel. The constructor sets f_114477_ to
 * 0.35, and preRenderCallback scales the pose by 1.5 on every axis before drawing.
 */
package com.example.vongolafamily.client.render;

import com.example.vongolafamily.client.model.NatsuModel;
import com.example.vongolafamily.entity.NatsuEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class NatsuRenderer extends GeoEntityRenderer<NatsuEntity> {

    public NatsuRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new NatsuModel());
        this.f_114477_ = 0.35f;
    }

    protected void preRenderCallback(NatsuEntity entity, PoseStack poseStack, float partialTick) {
        // A uniform factor of 1.5 makes the model half again as large in every direction without
        // changing its proportions.
        poseStack.m_85841_(1.5f, 1.5f, 1.5f);
    }
}
