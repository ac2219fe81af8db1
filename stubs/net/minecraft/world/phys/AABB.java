// Stand-in for net.minecraft.world.phys.AABB, so the mod runs outside the game.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1); }
    public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }

    public AABB m_82377_(double x, double y, double z) { return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    public AABB m_82406_(double d) { return m_82400_(-d); }
    public double m_82309_() { return (f_82291_ - f_82288_ + f_82292_ - f_82289_ + f_82293_ - f_82290_) / 3; }
    public AABB m_82369_(Vec3 v) { return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public AABB m_82363_(double x, double y, double z) {
        return new AABB(f_82288_ + Math.min(0, x), f_82289_ + Math.min(0, y), f_82290_ + Math.min(0, z), f_82291_ + Math.max(0, x), f_82292_ + Math.max(0, y), f_82293_ + Math.max(0, z));
    }
    public AABB m_82386_(double x, double y, double z) { return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    /** Segment from a to b against this box: the entry point, or empty when missed (a inside: empty). */
    public Optional<Vec3> m_82371_(Vec3 a, Vec3 b) {
        double[] t = {0, 1};
        Vec3 d = b.m_82546_(a);
        if (!slab(a.f_82479_, d.f_82479_, f_82288_, f_82291_, t) || !slab(a.f_82480_, d.f_82480_, f_82289_, f_82292_, t)
                || !slab(a.f_82481_, d.f_82481_, f_82290_, f_82293_, t) || t[0] == 0 && inside(a)) return Optional.empty();
        return Optional.of(a.m_82549_(d.m_82490_(t[0])));
    }
    private boolean inside(Vec3 v) {
        return v.f_82479_ > f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ > f_82289_ && v.f_82480_ < f_82292_ && v.f_82481_ > f_82290_ && v.f_82481_ < f_82293_;
    }
    private static boolean slab(double o, double d, double min, double max, double[] t) {
        if (Math.abs(d) < 1.0E-12) return o >= min && o <= max;
        double t1 = (min - o) / d, t2 = (max - o) / d;
        t[0] = Math.max(t[0], Math.min(t1, t2)); t[1] = Math.min(t[1], Math.max(t1, t2));
        return t[0] <= t[1];
    }

    @Override public String toString() { return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]"; }
}
