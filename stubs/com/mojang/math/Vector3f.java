// Stand-in for com.mojang.math.Vector3f, so the mod runs outside the game.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122225_ = new Vector3f(0, 1, 0), f_122227_ = new Vector3f(0, 0, 1);
    public final float x, y, z;

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    /** rotationDegrees: nothing is drawn, so no rotation is worked out. */
    public Quaternion m_122240_(float degrees) { return new Quaternion(); }
}
