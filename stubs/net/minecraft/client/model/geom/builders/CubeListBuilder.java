// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder, so the mod runs outside the game.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** Each box: texU, texV, x, y, z, width, height, depth. */
    public final List<float[]> cubes = new ArrayList<>();
    private int u, v;

    /** create */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        cubes.add(new float[] { u, v, x, y, z, w, h, d });
        return this;
    }
}
