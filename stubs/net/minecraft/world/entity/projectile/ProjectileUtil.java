// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() { }

    /** getHitResult: the first block along this tick's motion, or an entity hit before it. */
    public static HitResult m_37294_(Entity projectile, Predicate<Entity> filter) {
        Vec3 v = projectile.m_20184_(), start = projectile.m_20182_(), end = start.m_82549_(v);
        Level level = projectile.f_19853_;
        HitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        HitResult entityHit = m_37304_(level, projectile, start, end, projectile.m_20191_().m_82369_(v).m_82400_(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** getEntityHitResult: the nearest entity (box grown by 0.3) the segment passes through, or null. */
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 at = null;
        for (Entity e : level.m_6249_(projectile, area, filter)) {
            AABB box = e.m_20191_().m_82400_(0.3);
            Optional<Vec3> p = box.m_82371_(from, to);
            if (p.isPresent()) {
                double d = from.m_82557_(p.get());
                if (d < best) { best = d; found = e; at = p.get(); }
            }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }
}
