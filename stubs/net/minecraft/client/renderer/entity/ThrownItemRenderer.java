// Stand-in for net.minecraft.client.renderer.entity.ThrownItemRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    /**
     * Scale and fullBright are dropped; the game uses both when drawing.
     */
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) { super(context); }

    public ThrownItemRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public ResourceLocation m_5478_(T entity) { return TextureAtlas.f_118259_; }
}
