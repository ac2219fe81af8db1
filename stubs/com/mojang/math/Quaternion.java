// Stand-in for com.mojang.math.Quaternion, so the mod runs outside the game.
package com.mojang.math;

public class Quaternion {
    private final float i, j, k, r;

    public Quaternion(float i, float j, float k, float r) { this.i = i; this.j = j; this.k = k; this.r = r; }
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        double h = (degrees ? Math.toRadians(angle) : angle) / 2, s = Math.sin(h);
        i = (float) (axis.m_122239_() * s); j = (float) (axis.m_122260_() * s); k = (float) (axis.m_122269_() * s); r = (float) Math.cos(h);
    }
    @Override public String toString() { return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]"; }
}
