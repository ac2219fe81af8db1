// Stand-in for com.mojang.blaze3d.vertex.VertexFormat, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public static enum Mode {
        QUADS
    }
}
