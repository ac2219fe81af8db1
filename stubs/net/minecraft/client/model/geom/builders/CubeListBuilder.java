// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder, so the mod runs outside the game.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    /** create */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** texOffs: boxes are not kept, nothing is drawn. */
    public CubeListBuilder m_171514_(int u, int v) { return this; }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { return this; }
}
