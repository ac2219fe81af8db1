/*
 * Points GeckoLib at fixed geometry, texture and animation files under the vongolafamily
 * namespace. Every NatsuEntity gets the same three files, whatever entity is passed in.
 */
package com.example.vongolafamily.client.model;

import com.example.vongolafamily.entity.NatsuEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class NatsuModel extends AnimatedGeoModel<NatsuEntity> {

    /**
     * Each getter builds a new ResourceLocation on every call, with paths relative to the mod's
     * asset folder.
     */
    @Override
    public ResourceLocation getModelResource(NatsuEntity object) {
        return new ResourceLocation("vongolafamily", "geo/natsu.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NatsuEntity object) {
        return new ResourceLocation("vongolafamily", "textures/entity/natsu.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NatsuEntity animatable) {
        return new ResourceLocation("vongolafamily", "animations/natsu.animation.json");
    }
}
