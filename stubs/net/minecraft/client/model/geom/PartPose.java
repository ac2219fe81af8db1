// Stand-in for net.minecraft.client.model.geom.PartPose, so the mod runs outside the game.
package net.minecraft.client.model.geom;

public final class PartPose {
    public final float x, y, z, xRot, yRot, zRot;

    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.x = x; this.y = y; this.z = z;
        this.xRot = xRot; this.yRot = yRot; this.zRot = zRot;
    }

    /** offsetAndRotation */
    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) { return new PartPose(x, y, z, xRot, yRot, zRot); }
}
