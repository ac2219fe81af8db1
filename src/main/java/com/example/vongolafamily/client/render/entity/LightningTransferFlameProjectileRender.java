/*
 * Renders LightningTransferFlameProjectile entities with the vanilla thrown-item renderer, at
 * scale 1.0 and with full-bright lighting.
 */
package com.example.vongolafamily.client.render.entity;

import com.example.vongolafamily.entity.custom.LightningTransferFlameProjectile;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class LightningTransferFlameProjectileRender extends ThrownItemRenderer<LightningTransferFlameProjectile> {
    public LightningTransferFlameProjectileRender(EntityRendererProvider.Context context) {
        super(context,1.0F,true);
    }
}
