// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements com.mojang.blaze3d.vertex.VertexConsumer {
}
