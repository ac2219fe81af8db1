/*
 * Finds what a projectile would hit during its next motion step. getHitResult first traces blocks
 * from the current position to that position plus the motion, ignoring fluids. It then shortens
 * the ray to the block hit point, so only entities in front of that block count.
 * getEntityHitResult scans entities that pass the predicate inside the projectile's box, stretched
 * by the motion and grown by 1. It keeps the entity whose box, grown by 0.3, the ray reaches
 * nearest to the start, and an entity hit is preferred over the block result.
 */
package com.example.vongolafamily.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtilHelper {

    /**
     * A static helper only; the private constructor prevents instances.
     */
    private ProjectileUtilHelper() {}

    public static HitResult getHitResult(Projectile projectile, Predicate<Entity> canHit) {
        Vec3 start = projectile.m_20182_();
        Vec3 end = start.m_82549_(projectile.m_20184_());

        HitResult blockHit = projectile.f_19853_.m_45547_(
                new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        projectile
                )
        );

        // Shortening the ray here keeps entities behind a wall from being picked over the wall
        // itself.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }

        EntityHitResult entityHit = getEntityHitResult(projectile, start, end, canHit);
        // With no entity found, the block result is returned as is, so callers test m_6662_()
        // against MISS.
        return entityHit != null ? entityHit : blockHit;
    }

    private static EntityHitResult getEntityHitResult(Projectile projectile, Vec3 start, Vec3 end, Predicate<Entity> canHit) {
        // The search box covers the whole path of this step, with 1 block of margin on each side.
        AABB searchBox = projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(1.0D);

        Entity closest = null;
        Vec3 hitVec = null;
        double bestDist = Double.MAX_VALUE;

        for (Entity entity : projectile.f_19853_.m_6249_(projectile, searchBox, canHit::test)) {
            // Growing each box by 0.3 lets a ray that passes within that margin count as a hit.
            AABB box = entity.m_20191_().m_82400_(0.3D);
            Optional<Vec3> optional = box.m_82371_(start, end);
            if (optional.isPresent()) {
                // The smallest value from m_82557_ wins, and because the comparison is strict, a
                // tie keeps the entity met first.
                double dist = start.m_82557_(optional.get());
                if (dist < bestDist) {
                    bestDist = dist;
                    closest = entity;
                    hitVec = optional.get();
                }
            }
        }

        return closest == null ? null : new EntityHitResult(closest, hitVec);
    }
}
