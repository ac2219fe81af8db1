// Stand-in for net.minecraft.world.phys.HitResult, so the mod runs outside the game.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { f_82445_ = location; }

    public abstract Type m_6662_();
    public Vec3 m_82450_() { return f_82445_; }

    public static enum Type {
        MISS, BLOCK, ENTITY;
    }
}
