// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
}
