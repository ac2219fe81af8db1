/*
 * Implements the Sun-flame ring moves for a server-side player, and each move first spends a fixed
 * cell cost through CellCapability.tryConsumeCell. handlePrimary picks the move from the flame's
 * selected SunMove. The cannon strikes at once: it casts a ray against blocks, searches for a
 * living entity on that ray, then damages the entity, or breaks the block when no entity is found.
 * Ingram and combination only record their aim, target and counters in the player's persistent
 * data under vongolafamily_ingram_* and vongolafamily_combo_* keys. The extreme cannon sweeps a
 * fixed 30-block line with particles, block removal and damage, and the teleport and trail helpers
 * are public utilities.
 */
package com.example.vongolafamily.ability.sun;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.IFlame;
import com.mojang.math.Vector3f;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds static members only, and the private constructor keeps it from being instantiated.
 */
public class SunRingAbilities {
    private SunRingAbilities() {
    }

    /**
     * Dispatches on the SunMove selected on the flame, and each branch returns so that only one
     * move runs per call. A SunMove value not listed here does nothing and spends no cell.
     */
    public static void handlePrimary(ServerPlayer player, IFlame flame) {
        if (flame.getSunMove() == IFlame.SunMove.MAXIMUM_CANNON) {
            maximumCannon(player);
            return;
        }
        if (flame.getSunMove() == IFlame.SunMove.MAXIMUM_INGRAM) {
            maximumIngram(player);
            return;
        }
        if (flame.getSunMove() == IFlame.SunMove.MAXIMUM_COMBINATION) {
            maximumCombination(player);
            return;
        }
        if (flame.getSunMove() == IFlame.SunMove.EXTREME_SUN_MAXIMUM_CANNON) {
            extremeSunMaximumCannon(player);
        }
    }

    /**
     * Costs 10 cell and reaches 8 blocks. The entity search stops at blockEnd, so an entity behind
     * the first block collider on the ray is not found. When both an entity and a block are on the
     * ray, the entity wins and the block is left intact.
     */
    public static void maximumCannon(ServerPlayer player) {
        if (!CellCapability.tryConsumeCell(player, 10.0f)) {
            return;
        }

        double range = 8.0;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 maxEnd = eye.m_82549_(look.m_82490_(range));

        // Uses COLLIDER with Fluid.NONE, so the ray passes through fluids and stops on collision
        // shapes.
        ClipContext clip = new ClipContext(eye, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        BlockHitResult blockHit = player.f_19853_.m_45547_(clip);
        Vec3 blockEnd = blockHit.m_6662_() == HitResult.Type.MISS ? maxEnd : blockHit.m_82450_();

        // The search box is the player's bounding box stretched 8 blocks along look and grown by 1
        // on every axis, which allows for targets slightly off the exact ray.
        AABB box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82377_(1.0, 1.0, 1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
            player.f_19853_,
            player,
            eye,
            blockEnd,
            box,
            entity -> entity instanceof LivingEntity living && living.m_6084_() && living != player
        );

        // The cast is safe because the search predicate accepts only living entities that are not
        // the player.
        LivingEntity target = entityHit != null ? (LivingEntity) entityHit.m_82443_() : null;
        boolean hitEntity = target != null;
        boolean hitBlock = blockHit.m_6662_() != HitResult.Type.MISS;

        // Effects centre on the entity hit point when an entity was struck, otherwise on blockEnd,
        // which is maxEnd for a miss.
        Vec3 impactPos = hitEntity ? entityHit.m_82450_() : blockEnd;

        if (player.f_19853_ instanceof ServerLevel sl) {
            spawnShockwaveTrail(sl, player, impactPos);
        }

        if (hitEntity) {
            float damage = 7.0f;
            target.f_19802_ = 0;
            target.m_6469_(DamageSource.m_19344_(player), damage);
            // Knockback is horizontal along look scaled by 0.7 with a fixed 0.12 lift. For a look
            // of (0, 0, 1) the push is (0, 0.12, 0.7), whatever the pitch.
            target.m_5997_(look.f_82479_ * 0.7, 0.12, look.f_82481_ * 0.7);
            target.f_19864_ = true;
        } else if (hitBlock) {
            tryBreakIronTierBlock(player, blockHit.m_82425_());
        }

        player.f_19853_.m_5594_(null, player.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.95f, 1.15f);
        if (player.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 6, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /**
     * Costs 25 cell and uses the same 8-block ray and search box as maximumCannon, but deals no
     * damage here. It only stores the state a repeated strike needs, with 4 damage per hit.
     */
    public static void maximumIngram(ServerPlayer player) {
        if (!CellCapability.tryConsumeCell(player, 25.0f)) {
            return;
        }

        double range = 8.0;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 maxEnd = eye.m_82549_(look.m_82490_(range));

        ClipContext clip = new ClipContext(eye, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        BlockHitResult blockHit = player.f_19853_.m_45547_(clip);
        Vec3 end = blockHit.m_6662_() == HitResult.Type.MISS ? maxEnd : blockHit.m_82450_();

        AABB box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82377_(1.0, 1.0, 1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
            player.f_19853_,
            player,
            eye,
            end,
            box,
            entity -> entity instanceof LivingEntity living && living.m_6084_() && living != player
        );

        LivingEntity target = null;
        if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity le) {
            target = le;
        }

        float perHitDamage = 4.0f;
        // Resets hits_done to 0 and sets next_tick to the level's current time value on every use,
        // so a new cast replaces any earlier ingram state rather than continuing it.
        player.getPersistentData().m_128379_("vongolafamily_ingram_active", true);
        player.getPersistentData().m_128405_("vongolafamily_ingram_hits_done", 0);
        player.getPersistentData().m_128356_("vongolafamily_ingram_next_tick", player.f_19853_.m_46467_());
        player.getPersistentData().m_128350_("vongolafamily_ingram_dmg", perHitDamage);
        if (target != null) {
            player.getPersistentData().m_128362_("vongolafamily_ingram_target", target.m_20148_());
        } else {
            // Removes any target key left from an earlier use, so a miss does not carry over an
            // old target.
            player.getPersistentData().m_128473_("vongolafamily_ingram_target");
        }
        // Stores the look direction and eye position as captured now, so later reads use this aim
        // even after the player turns or moves.
        player.getPersistentData().m_128347_("vongolafamily_ingram_dir_x", look.f_82479_);
        player.getPersistentData().m_128347_("vongolafamily_ingram_dir_y", look.f_82480_);
        player.getPersistentData().m_128347_("vongolafamily_ingram_dir_z", look.f_82481_);
        player.getPersistentData().m_128347_("vongolafamily_ingram_eye_x", eye.f_82479_);
        player.getPersistentData().m_128347_("vongolafamily_ingram_eye_y", eye.f_82480_);
        player.getPersistentData().m_128347_("vongolafamily_ingram_eye_z", eye.f_82481_);

        player.f_19853_.m_5594_(null, player.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.6f, 1.35f);
        if (player.f_19853_ instanceof ServerLevel sl) {
            // Without a target the visual impact point is 3 blocks ahead of the eye. With a target
            // it sits at 0.55 of the value m_20206_ returns, measured up from the target's
            // position.
            Vec3 startImpact = target != null ? target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.55, 0.0) : eye.m_82549_(look.m_82490_(3.0));
            spawnShockwaveTrail(sl, player, startImpact);
            sl.m_8767_(ParticleTypes.f_123796_, startImpact.f_82479_, startImpact.f_82480_, startImpact.f_82481_, 6, 0.12, 0.12, 0.12, 0.01);
        }
    }

    /**
     * Costs 50 cell and reaches 12 blocks. The box grows by 1.8 horizontally and 1.2 vertically,
     * which is wider than the 8-block moves, and apart from one sound it has no visible effect
     * here.
     */
    public static void maximumCombination(ServerPlayer player) {
        if (!CellCapability.tryConsumeCell(player, 50.0f)) {
            return;
        }

        double range = 12.0;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 maxEnd = eye.m_82549_(look.m_82490_(range));

        ClipContext clip = new ClipContext(eye, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        BlockHitResult blockHit = player.f_19853_.m_45547_(clip);
        Vec3 end = blockHit.m_6662_() == HitResult.Type.MISS ? maxEnd : blockHit.m_82450_();

        AABB box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82377_(1.8, 1.2, 1.8);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
            player.f_19853_,
            player,
            eye,
            end,
            box,
            entity -> entity instanceof LivingEntity living && living.m_6084_() && living != player
        );

        LivingEntity target = null;
        if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity le) {
            target = le;
        }

        // Like ingram it resets its counters on each use. It also stores a 1.25 explode radius and
        // the ray end point, which is the block hit or maxEnd on a miss.
        player.getPersistentData().m_128379_("vongolafamily_combo_active", true);
        player.getPersistentData().m_128405_("vongolafamily_combo_hits_done", 0);
        player.getPersistentData().m_128356_("vongolafamily_combo_next_tick", player.f_19853_.m_46467_());
        player.getPersistentData().m_128350_("vongolafamily_combo_explode_radius", 1.25f);
        if (target != null) {
            player.getPersistentData().m_128362_("vongolafamily_combo_target", target.m_20148_());
        } else {
            player.getPersistentData().m_128473_("vongolafamily_combo_target");
        }
        player.getPersistentData().m_128347_("vongolafamily_combo_eye_x", eye.f_82479_);
        player.getPersistentData().m_128347_("vongolafamily_combo_eye_y", eye.f_82480_);
        player.getPersistentData().m_128347_("vongolafamily_combo_eye_z", eye.f_82481_);
        player.getPersistentData().m_128347_("vongolafamily_combo_dir_x", look.f_82479_);
        player.getPersistentData().m_128347_("vongolafamily_combo_dir_y", look.f_82480_);
        player.getPersistentData().m_128347_("vongolafamily_combo_dir_z", look.f_82481_);
        player.getPersistentData().m_128347_("vongolafamily_combo_end_x", end.f_82479_);
        player.getPersistentData().m_128347_("vongolafamily_combo_end_y", end.f_82480_);
        player.getPersistentData().m_128347_("vongolafamily_combo_end_z", end.f_82481_);

        player.f_19853_.m_5594_(null, player.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 0.8f, 1.35f);
    }

    /**
     * Costs 100 cell, which is spent before the ServerLevel check. The 30-block line is not
     * clipped by blocks, so it always runs its full length.
     */
    public static void extremeSunMaximumCannon(ServerPlayer player) {
        if (!CellCapability.tryConsumeCell(player, 100.0f)) {
            return;
        }

        if (!(player.f_19853_ instanceof ServerLevel sl)) {
            return;
        }

        double range = 30.0;
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(dir.m_82490_(range));

        spawnExtremeSunTrail(sl, start, end);

        if (sl.m_46469_().m_46207_(GameRules.f_46132_)) {
            destroyBlocksAlongLineNoDrops(sl, start, end);
        }
        // Damage runs after block removal, so entities behind removed blocks are still found by
        // the sweep, which does not look at blocks anyway.
        damageEntitiesAlongLine(sl, player, start, end, 50.0f);

        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.2f, 0.7f);
        sl.m_8767_(ParticleTypes.f_123747_, end.f_82479_, end.f_82480_, end.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Breaks the block at pos unless it is air, has a negative destroy value, or carries the
     * BlockTags.f_144284_ tag. In every one of those cases it returns with no sound.
     */
    public static void tryBreakIronTierBlock(ServerPlayer player, BlockPos pos) {
        if (!(player.f_19853_ instanceof ServerLevel sl)) {
            return;
        }
        BlockState state = sl.m_8055_(pos);
        if (state.m_60795_()) {
            return;
        }

        float speed = state.m_60800_(sl, pos);
        // In Minecraft a negative value here marks a block as unbreakable, so such blocks are
        // skipped.
        if (speed < 0.0f) {
            return;
        }

        if (state.m_204336_(BlockTags.f_144284_)) {
            return;
        }

        sl.m_46953_(pos, true, player);
        sl.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.BLOCKS, 0.8f, 1.0f);
    }

    /**
     * Draws white dust from a point 0.6 blocks ahead of the eye to impactPos. It does nothing when
     * the two are within 0.001, which also keeps the division by dist finite.
     */
    public static void spawnShockwaveTrail(ServerLevel level, ServerPlayer player, Vec3 impactPos) {
        Vec3 start = player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(0.6));
        Vec3 dir = impactPos.m_82546_(start);
        double dist = dir.m_82553_();
        if (dist < 0.001) {
            return;
        }
        Vec3 step = dir.m_82490_(1.0 / dist);

        // Uses 8 points per block, clamped to between 12 and 40. For a distance of 1 it gives 12
        // points, for 2.5 it gives 20, and for 8 it gives 64, capped at 40.
        int points = Math.min(40, Math.max(12, (int) (dist * 8)));
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.95f, 0.95f, 0.95f), 1.2f);

        for (int i = 0; i < points; i++) {
            // Because points is at least 12, points - 1 is never zero. t runs from 0 to 1, so the
            // first point lands on start and the last lands exactly on impactPos.
            double t = (double) i / (points - 1);
            Vec3 p = start.m_82549_(step.m_82490_(dist * t));
            level.m_8767_(dust, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            // Every third point, i = 0, 3, 6 and so on, also gets a second particle type.
            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123796_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            }
        }

        // Adds a heavier burst at the impact point after the line is drawn.
        level.m_8767_(ParticleTypes.f_123759_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 10, 0.12, 0.12, 0.12, 0.01);
        level.m_8767_(ParticleTypes.f_123796_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 12, 0.18, 0.18, 0.18, 0.01);
    }

    /**
     * Works like spawnShockwaveTrail with yellow dust and 5 points per block, clamped to 10 to 28.
     * A distance of 4 gives 20 points, with an extra particle on every fourth point. It adds no
     * impact burst, and nothing in this class calls it.
     */
    public static void spawnSunPunchTrail(ServerLevel level, ServerPlayer player, Vec3 impactPos) {
        Vec3 start = player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(0.6));
        Vec3 dir = impactPos.m_82546_(start);
        double dist = dir.m_82553_();
        if (dist < 0.001) {
            return;
        }
        Vec3 step = dir.m_82490_(1.0 / dist);

        int points = Math.min(28, Math.max(10, (int) (dist * 5)));
        DustParticleOptions sunDust = new DustParticleOptions(new Vector3f(1.0f, 0.90f, 0.20f), 1.0f);
        for (int i = 0; i < points; i++) {
            double t = (double) i / (points - 1);
            Vec3 p = start.m_82549_(step.m_82490_(dist * t));
            level.m_8767_(sunDust, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            if (i % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
    }

    /**
     * Targets a point distance blocks straight behind the look direction, pitch included, so
     * looking down moves the target point upward.
     */
    public static void teleportBackFromLook(ServerPlayer player, double distance) {
        if (!(player.f_19853_ instanceof ServerLevel sl)) {
            return;
        }

        Vec3 backDir = player.m_20154_().m_82541_().m_82490_(-distance);
        Vec3 desired = player.m_20182_().m_82549_(backDir);

        // Look up to three blocks upward for a spot with free space and solid ground.
        for (int dy = 0; dy <= 3; dy++) {
            // Floors each coordinate, so a desired y of 64.7 checks feet at 64 when dy is 0, then
            // 65, 66 and 67.
            BlockPos feet = new BlockPos((int) Math.floor(desired.f_82479_), (int) Math.floor(desired.f_82480_ + dy), (int) Math.floor(desired.f_82481_));
            BlockPos head = feet.m_7494_();
            BlockPos below = feet.m_7495_();

            boolean feetClear = sl.m_8055_(feet).m_60812_(sl, feet).m_83281_();
            boolean headClear = sl.m_8055_(head).m_60812_(sl, head).m_83281_();
            boolean groundSolid = !sl.m_8055_(below).m_60812_(sl, below).m_83281_();

            if (feetClear && headClear && groundSolid) {
                // Keeps the exact desired x and z but snaps y to the block floor of feet, and
                // keeps the player's current rotation.
                player.m_8999_(sl, desired.f_82479_, feet.m_123342_(), desired.f_82481_, player.m_146908_(), player.m_146909_());
                sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.6f, 1.4f);
                return;
            }
        }

        // When none of the four heights fits, the player is moved to the raw desired point with no
        // ground check and no sound.
        player.m_6021_(desired.f_82479_, desired.f_82480_, desired.f_82481_);
    }

    /**
     * Places the player distance blocks from the target, on the side the player already stands on.
     * For a target at (0, 64, 0), a player at (3, 64, 4) and a distance of 10, dir is (0.6, 0,
     * 0.8) and desired is (6, 64, 8).
     */
    public static void teleportAwayFromTarget(ServerPlayer player, LivingEntity target, double distance) {
        if (!(player.f_19853_ instanceof ServerLevel sl)) {
            return;
        }

        Vec3 fromTargetToPlayer = player.m_20182_().m_82546_(target.m_20182_());
        // When the player and target nearly coincide (squared length under 0.001), the reversed
        // look direction is used instead, so normalizing never gets a zero vector.
        if (fromTargetToPlayer.m_82556_() < 1.0E-3) {
            fromTargetToPlayer = player.m_20154_().m_82490_(-1.0);
        }
        Vec3 dir = fromTargetToPlayer.m_82541_();
        Vec3 desired = target.m_20182_().m_82549_(dir.m_82490_(distance));

        // Look up to three blocks upward for a spot with free space and solid ground.
        for (int dy = 0; dy <= 3; dy++) {
            // Runs the same four-height search as teleportBackFromLook: feet and head must have
            // empty collision shapes and the block below must have a non-empty one.
            BlockPos feet = new BlockPos((int) Math.floor(desired.f_82479_), (int) Math.floor(desired.f_82480_ + dy), (int) Math.floor(desired.f_82481_));
            BlockPos head = feet.m_7494_();
            BlockPos below = feet.m_7495_();

            boolean feetClear = sl.m_8055_(feet).m_60812_(sl, feet).m_83281_();
            boolean headClear = sl.m_8055_(head).m_60812_(sl, head).m_83281_();
            boolean groundSolid = !sl.m_8055_(below).m_60812_(sl, below).m_83281_();

            if (feetClear && headClear && groundSolid) {
                player.m_8999_(sl, desired.f_82479_, feet.m_123342_(), desired.f_82481_, player.m_146908_(), player.m_146909_());
                sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.6f, 1.4f);
                return;
            }
        }

        player.m_6021_(desired.f_82479_, desired.f_82480_, desired.f_82481_);
    }

    /**
     * Draws yellow dust from start to end at 10 points per block, clamped to 40 to 140. For the
     * 30-block cannon that is 300, capped at 140. Every third point adds a second particle type.
     */
    public static void spawnExtremeSunTrail(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 delta = end.m_82546_(start);
        double dist = delta.m_82553_();
        if (dist < 1.0E-3) {
            return;
        }
        Vec3 step = delta.m_82490_(1.0 / dist);
        int points = Math.min(140, Math.max(40, (int) (dist * 10)));
        DustParticleOptions sunDust = new DustParticleOptions(new Vector3f(1.0f, 0.92f, 0.15f), 1.4f);
        for (int i = 0; i < points; i++) {
            double t = (double) i / (points - 1);
            Vec3 p = start.m_82549_(step.m_82490_(dist * t));
            level.m_8767_(sunDust, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.02);
            }
        }
    }

    /**
     * Walks the line in 0.35-block steps and clears the 3×3×3 cube around each sample. For 30
     * blocks, steps is ceil(85.7) = 86, so 87 samples are taken because the loop includes both
     * ends.
     */
    public static void destroyBlocksAlongLineNoDrops(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 delta = end.m_82546_(start);
        double dist = delta.m_82553_();
        if (dist < 1.0E-3) {
            return;
        }
        Vec3 step = delta.m_82541_().m_82490_(0.35);
        int steps = (int) Math.ceil(dist / 0.35);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = start.m_82549_(step.m_82490_(i));
            // Neighbouring samples share most of their cubes. Positions already cleared come back
            // as air and are skipped, so no block is broken twice.
            BlockPos center = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(pos);
                        if (state.m_60795_()) {
                            continue;
                        }
                        if (state.m_60800_(level, pos) < 0.0f) {
                            continue;
                        }
                        // Passing false to m_46961_ removes the block without dropping items.
                        level.m_46961_(pos, false);
                    }
                }
            }
        }
    }

    /**
     * Damages living entities whose middle point lies within 1.5 blocks of the start-end segment.
     * The search box is padded by 2.5 so that tall or offset entities still reach the exact
     * distance test below.
     */
    public static void damageEntitiesAlongLine(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 end, float damage) {
        Vec3 delta = end.m_82546_(start);
        double dist = delta.m_82553_();
        if (dist < 1.0E-3) {
            return;
        }
        Vec3 dir = delta.m_82541_();
        double radius = 1.5;
        AABB sweep = new AABB(start, end).m_82400_(radius + 1.0);

        for (Entity e : level.m_6249_(player, sweep, entity -> entity instanceof LivingEntity le && le.m_6084_() && entity != player)) {
            LivingEntity le = (LivingEntity) e;
            // Tests from half the value m_20206_ returns above the entity's position, not from its
            // feet.
            Vec3 mid = le.m_20182_().m_82520_(0.0, le.m_20206_() * 0.5, 0.0);
            Vec3 toEnt = mid.m_82546_(start);
            // t is how far along the line the entity's middle projects. Entities behind start (t <
            // 0) or beyond end (t > dist) are skipped, so the segment has flat ends.
            double t = toEnt.m_82526_(dir);
            if (t < 0.0 || t > dist) {
                continue;
            }
            Vec3 closest = start.m_82549_(dir.m_82490_(t));
            // Compares squared distances to avoid a square root. With the line on the x-axis, a
            // middle point at (10, 1, 1) is 2 away squared and is hit, while one at (10, 1.2, 1)
            // is 2.44 away and is missed, against 2.25.
            if (mid.m_82557_(closest) > radius * radius) {
                continue;
            }
            // f_19802_ is set to 0 before the damage call, so the damage is not tied to the
            // target's prior hit timing.
            le.f_19802_ = 0;
            le.m_6469_(DamageSource.m_19344_(player), damage);
            // The push follows the line's horizontal direction scaled by 0.4, with a small 0.05
            // lift.
            le.m_5997_(dir.f_82479_ * 0.4, 0.05, dir.f_82481_ * 0.4);
            le.f_19864_ = true;
        }
    }

}
