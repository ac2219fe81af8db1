/*
 * Renders RainShellProjectile entities with the vanilla thrown-item renderer, at scale 1.0 and
 * with full-bright lighting.
 */
package com.example.vongolafamily.client.render.entity;

import com.example.vongolafamily.entity.projectile.RainShellProjectile;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class RainShellProjectileRender extends ThrownItemRenderer<RainShellProjectile> {



    public RainShellProjectileRender(EntityRendererProvider.Context context) {
        super(context, 1.0F, true);
    }
}
