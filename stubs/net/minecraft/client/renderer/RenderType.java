// Stand-in for net.minecraft.client.renderer.RenderType, so the mod runs outside the game.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    protected RenderType() { }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(); }
}
