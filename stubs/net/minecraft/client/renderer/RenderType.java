// Stand-in for net.minecraft.client.renderer.RenderType, so the mod runs outside the game.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final String name;

    protected RenderType(String name) { this.name = name; }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull[" + texture + "]"); }

    @Override
    public String toString() { return name; }
}
