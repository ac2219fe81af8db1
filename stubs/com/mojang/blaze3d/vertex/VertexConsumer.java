// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

public interface VertexConsumer {
    /** vertex (through a matrix) */
    default VertexConsumer m_85982_(Matrix4f matrix, float x, float y, float z) { return this; }

    /** color */
    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

    /** color (floats) */
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

    /** uv */
    default VertexConsumer m_7421_(float u, float v) { return this; }

    /** overlayCoords */
    default VertexConsumer m_86008_(int overlay) { return this; }

    /** uv2 (light) */
    default VertexConsumer m_85969_(int light) { return this; }

    /** normal (through a matrix) */
    default VertexConsumer m_85977_(Matrix3f matrix, float x, float y, float z) { return this; }

    /** endVertex */
    default void m_5752_() {}
}
