/*
 * Draws the lightning storm bolt entity through the vanilla thrown-item renderer, at 0.75 scale
 * with the full-bright flag set to true.
 */
package com.example.vongolafamily.client.render;

import com.example.vongolafamily.entity.LightningStormBoltEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class LightningStormBoltRenderer extends ThrownItemRenderer<LightningStormBoltEntity> {

    public LightningStormBoltRenderer(EntityRendererProvider.Context context) {
        super(context, 0.75F, true);
    }
}
