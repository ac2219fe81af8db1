// Stand-in for net.minecraft.client.model.geom.PartPose, so the mod runs outside the game.
package net.minecraft.client.model.geom;

public final class PartPose {
    private PartPose() { }

    /** offsetAndRotation */
    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) { return new PartPose(); }
}
