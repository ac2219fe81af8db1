// Stand-in for com.mojang.blaze3d.vertex.PoseStack, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static class Pose {
    }
}
