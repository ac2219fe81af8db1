// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
