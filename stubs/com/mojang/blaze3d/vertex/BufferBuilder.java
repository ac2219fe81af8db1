// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    /** Vertices ended since the last begin. */
    public int vertices;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.vertices = 0;
    }

    @Override
    public void m_5752_() { vertices++; }
}
