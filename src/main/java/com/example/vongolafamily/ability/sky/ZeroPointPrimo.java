/*
 * Freezes the living entity a server player is looking at. It picks the nearest living entity
 * within 16 blocks along the player's line of sight, writes the freeze end time, centre and radius
 * into that entity's persistent data, and builds a block cage around it. The tick handlers read
 * those keys to hold a frozen player in place, and ZeroPointPrimoLivingTick takes the cage down
 * after the end time, using the bitmask of placed positions. These keys are the only state shared
 * between this class and those handlers, so their names and meanings must stay the same in every
 * file.
 */
package com.example.vongolafamily.ability.sky;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ZeroPointPrimo {
    /**
     * Persistent-data keys read by the tick handlers. The centre is stored as the three int
     * coordinates of the target's block position.
     */
    public static final String FROZEN_ACTIVE = "vongolafamily_flame_frozen";
    public static final String FROZEN_END = "vongolafamily_flame_frozen_end";
    public static final String FROZEN_CENTER_X = "vongolafamily_flame_frozen_cx";
    public static final String FROZEN_CENTER_Y = "vongolafamily_flame_frozen_cy";
    public static final String FROZEN_CENTER_Z = "vongolafamily_flame_frozen_cz";
    public static final String FROZEN_RADIUS = "vongolafamily_flame_frozen_r";
    // One bit per footprint position the cage itself filled, so removal leaves the world's own blocks.
    public static final String FROZEN_PLACED = "vongolafamily_flame_frozen_placed";

    /**
     * 15 seconds at 20 ticks per second, so 300 ticks of game time.
     */
    private static final long DURATION_TICKS = 15L * 20L;
    private static final double RANGE = 16.0;

    /**
     * Returns false and changes nothing when the caster is not in a server level or when no living
     * entity lies on its look ray. Otherwise it freezes or re-freezes the target and returns true.
     */
    public static boolean freezeTarget(ServerPlayer caster) {
        if (!(caster.f_19853_ instanceof ServerLevel level)) return false;

        LivingEntity target = getLookTargetLiving(level, caster, RANGE);
        if (target == null) return false;

        long now = level.m_46467_();
        long end = now + DURATION_TICKS;

        // The cage of a freeze still running comes down before its centre is overwritten.
        if (target.getPersistentData().m_128471_(FROZEN_ACTIVE)) {
            // The 3 passed here must equal the innerHeight given to buildCage, because removeCage
            // only walks that many layers.
            BlockPos old = new BlockPos(target.getPersistentData().m_128451_(FROZEN_CENTER_X),
                    target.getPersistentData().m_128451_(FROZEN_CENTER_Y), target.getPersistentData().m_128451_(FROZEN_CENTER_Z));
            ZeroPointPrimoLivingTick.removeCage(level, old, 3, target.getPersistentData().m_128454_(FROZEN_PLACED));
        }
        // Re-freezing a target restarts the full duration from now rather than extending the old
        // end.
        target.getPersistentData().m_128379_(FROZEN_ACTIVE, true);
        target.getPersistentData().m_128356_(FROZEN_END, end);

        // The cage's base corner is this block minus one in x and z, so the 2x2 interior covers
        // this block and its neighbours at +1 in x and z.
        BlockPos center = target.m_20183_();
        target.getPersistentData().m_128405_(FROZEN_CENTER_X, center.m_123341_());
        target.getPersistentData().m_128405_(FROZEN_CENTER_Y, center.m_123342_());
        target.getPersistentData().m_128405_(FROZEN_CENTER_Z, center.m_123343_());
        // Radius 1 is what ZeroPointPrimoServerTick turns into its 0.8-block drift limit.
        target.getPersistentData().m_128405_(FROZEN_RADIUS, 1);

        // Replaces any earlier mask, which is why the old cage had to come down first.
        target.getPersistentData().m_128356_(FROZEN_PLACED, buildCage(level, center, 3));
        return true;
    }

    // Picks the closest living entity whose (slightly inflated) box is hit by the caster's line of sight.
    private static LivingEntity getLookTargetLiving(ServerLevel level, ServerPlayer caster, double reach) {
        Vec3 start = caster.m_146892_();
        Vec3 look = caster.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(look.m_82490_(reach));

        // The search box sweeps the caster's box along the whole ray and grows by 1.5, so entities
        // near the ray become candidates. The exact choice is made by the ray-box clip below.
        AABB search = caster.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.5D);
        List<Entity> candidates = level.m_6249_(caster, search, e -> e instanceof LivingEntity le && le.m_6084_() && le != caster);

        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (Entity e : candidates) {
            // Each box grows by 0.3 so that near misses still count. The clip gives the ray's
            // entry point, and the distance from the start to that point ranks the candidates.
            AABB box = e.m_20191_().m_82400_(0.30D);
            Optional<Vec3> hit = box.m_82371_(start, end);
            if (hit.isEmpty()) continue;

            Vec3 hitPos = hit.get();
            double dist = start.m_82554_(hitPos);
            // A strict comparison keeps the first candidate found when two are at equal distance.
            if (dist < closestDist) {
                closestDist = dist;
                closest = (LivingEntity) e;
            }
        }
        return closest;
    }

    // Builds a 4x4 shell with a roof around the target, then clears the 2x2 interior. Returns the
    // placed positions as bits y * 16 + x * 4 + z, which fit a long for innerHeight 3.
    private static long buildCage(ServerLevel level, BlockPos targetCenter, int innerHeight) {
        // Offsets run 0 to 3 on every axis. Bit y * 16 + x * 4 + z therefore tops out at 3 * 16 +
        // 3 * 4 + 3 = 63. For example, x 3, z 0, y 2 gives bit 44.
        int size = 4;
        int innerMin = 1;
        int innerMax = 2;
        long placed = 0L;

        BlockPos baseCorner = targetCenter.m_7918_(-1, 0, -1);
        int roofY = innerHeight;

        // Layers 0 to roofY inclusive: with innerHeight 3 the walls are three blocks high and the
        // roof sits at layer 3.
        for (int y = 0; y <= roofY; y++) {
            for (int x = 0; x < size; x++) {
                for (int z = 0; z < size; z++) {
                    boolean wall = (x == 0 || x == size - 1 || z == 0 || z == size - 1);
                    boolean roof = (y == roofY);

                    if (wall || roof) {
                        BlockPos p = baseCorner.m_7918_(x, y, z);
                        // Only positions that pass this material check get the cage block and a
                        // bit. Any other block is left as it is and stays out of the mask.
                        if (level.m_8055_(p).m_60767_().m_76336_()) {
                            level.m_7731_(p, Blocks.f_50354_.m_49966_(), 3);
                            placed |= 1L << (y * 16 + x * 4 + z);
                        }
                    }
                }
            }
        }

        // The first pass never fills the interior below the roof. This pass clears cage-type
        // blocks that were already standing there, so the 2x2 space is open. It sets no bits for
        // them.
        for (int y = 0; y < roofY; y++) {
            for (int x = innerMin; x <= innerMax; x++) {
                for (int z = innerMin; z <= innerMax; z++) {
                    BlockPos p = baseCorner.m_7918_(x, y, z);
                    if (level.m_8055_(p).m_60713_(Blocks.f_50354_)) {
                        level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
        return placed;
    }
}
