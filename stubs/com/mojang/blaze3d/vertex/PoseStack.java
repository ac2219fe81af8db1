// Stand-in for com.mojang.blaze3d.vertex.PoseStack, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;

public class PoseStack {
    /** How many poses are pushed beyond the first; a pop below zero throws. */
    private int depth;
    private final Pose pose = new Pose();

    /** pushPose */
    public void m_85836_() { depth++; }

    /** popPose */
    public void m_85849_() {
        if (depth == 0) throw new java.util.NoSuchElementException("a pop without a push");
        depth--;
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {}

    /** scale */
    public void m_85841_(float x, float y, float z) {}

    /** mulPose */
    public void m_85845_(Quaternion rotation) {}

    /** last */
    public Pose m_85850_() { return pose; }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();
        private final Matrix3f normal = new Matrix3f();

        public Matrix4f m_85861_() { return pose; }

        public Matrix3f m_85864_() { return normal; }
    }
}
