// Stand-in for com.mojang.blaze3d.vertex.Tesselator, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** The vertex count of each batch drawn (end), in order. */
    public final List<Integer> draws = new ArrayList<>();

    /** getInstance */
    public static Tesselator m_85913_() { return INSTANCE; }

    /** getBuilder */
    public BufferBuilder m_85915_() { return builder; }

    /** end */
    public void m_85914_() {
        draws.add(builder.vertices);
        builder.vertices = 0;
    }
}
