// Stand-in for net.minecraft.world.phys.AABB, so the mod runs outside the game.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }

    public AABB m_82377_(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    public AABB deflate(double d) { return m_82400_(-d); }
    public AABB m_82369_(Vec3 v) { return expandTowards(v.f_82479_, v.f_82480_, v.f_82481_); }
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(minX + Math.min(0, x), minY + Math.min(0, y), minZ + Math.min(0, z), maxX + Math.max(0, x), maxY + Math.max(0, y), maxZ + Math.max(0, z));
    }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** Segment from a to b against this box: the entry point, or empty when missed (a inside: empty). */
    public Optional<Vec3> m_82371_(Vec3 a, Vec3 b) {
        double[] t = {0, 1};
        Vec3 d = b.m_82546_(a);
        if (!slab(a.f_82479_, d.f_82479_, minX, maxX, t) || !slab(a.f_82480_, d.f_82480_, minY, maxY, t)
                || !slab(a.f_82481_, d.f_82481_, minZ, maxZ, t) || t[0] == 0 && inside(a)) return Optional.empty();
        return Optional.of(a.m_82549_(d.m_82490_(t[0])));
    }
    private boolean inside(Vec3 v) {
        return v.f_82479_ > minX && v.f_82479_ < maxX && v.f_82480_ > minY && v.f_82480_ < maxY && v.f_82481_ > minZ && v.f_82481_ < maxZ;
    }
    private static boolean slab(double o, double d, double min, double max, double[] t) {
        if (Math.abs(d) < 1.0E-12) return o >= min && o <= max;
        double t1 = (min - o) / d, t2 = (max - o) / d;
        t[0] = Math.max(t[0], Math.min(t1, t2)); t[1] = Math.min(t[1], Math.max(t1, t2));
        return t[0] <= t[1];
    }
}
