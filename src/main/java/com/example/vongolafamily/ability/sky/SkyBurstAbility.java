/*
 * Fires an instant shot along the player's view, gated by the ring, a cooldown and the Hyper Will
 * level. After the checks, tryUse casts a 24-block ray against blocks, and findEntityHit looks
 * along the shortened segment for the nearest entity, which is damaged if it is living. The beam
 * is drawn as particles from the eyes to the impact point, where an explosion with no block
 * interaction follows, and a short cooldown is stored in the player's persistent data.
 */
package com.example.vongolafamily.ability.sky;

import com.example.vongolafamily.events.MareSkyAuraEvents;
import com.mojang.math.Vector3f;

import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server side only.
 *
 * Behavior:
 * - Requires wearing the Sky Mare Ring and Hyper Will level 5+.
 * - Deals 10 damage to the aimed target (hitscan style, no visible projectile).
 * - Small explosion at the impact point.
 */
public class SkyBurstAbility {

    /**
     * Holds the absolute game time at which the burst can be used again.
     */
    private static final String SKY_BURST_COOLDOWN_END = "vongolafamily_mare_sky_burst_cd_end";

    private static final int HYPER_WILL_REQUIRED = 5;
    private static final float SELF_DAMAGE_ON_FAIL = 2.0f;

    private static final double RANGE = 24.0D;
    private static final float DIRECT_DAMAGE = 10.0f;
    private static final float EXPLOSION_RADIUS = 3.0f;

    private SkyBurstAbility() {}

    /**
     * Checks run ring, cooldown, Hyper Will and then server level; unlike the barrage, flight is
     * not required.
     */
    public static void tryUse(ServerPlayer player) {
        if (!MareSkyAuraEvents.hasSkyMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Sky Ring."), true);
            return;
        }

        long now = player.f_19853_.m_46467_();
        long cdEnd = player.getPersistentData().m_128454_(SKY_BURST_COOLDOWN_END);
        if (now < cdEnd) {
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0f);
            player.m_5661_(Component.m_237113_("Sky Burst cooldown: " + seconds + "s"), true);
            return;
        }

        int hyperWillLevel = getHyperWillLevel(player);
        if (hyperWillLevel < HYPER_WILL_REQUIRED) {
            player.m_5661_(Component.m_237113_("The Mare Sky Ring refuses your weak resolve."), true);
            player.m_6469_(DamageSource.f_19319_, SELF_DAMAGE_ON_FAIL);
            return;
        }

        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        Vec3 eyePos = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eyePos.m_82549_(look.m_82490_(RANGE));

        HitResult blockHit = level.m_45547_(new ClipContext(eyePos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // The segment is cut short at the first block hit, so entities behind a wall are never
        // found.
        Vec3 finalEnd = (blockHit.m_6662_() == HitResult.Type.MISS) ? end : blockHit.m_82450_();

        EntityHitResult entityHit = findEntityHit(player, eyePos, finalEnd);

        Vec3 impactPos = finalEnd;
        // A non-living entity still stops the beam and moves the explosion to it, but takes no
        // direct damage.
        if (entityHit != null) {
            Entity hit = entityHit.m_82443_();
            impactPos = entityHit.m_82450_();

            if (hit instanceof LivingEntity living) {
                living.m_6469_(DamageSource.m_19367_(player, player), DIRECT_DAMAGE);
            }
        }

        // Visual hitscan beam (particles only) + small impact burst.
        spawnBeam(level, eyePos, impactPos);
        spawnImpact(level, impactPos);

        // Explosion at impact (safe: no block destruction).
        level.m_46511_(player, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, EXPLOSION_RADIUS, Explosion.BlockInteraction.NONE);

        // The cooldown is 35 ticks, 1.75 seconds, set only after the shot fires; the message
        // rounds this up to 2s.
        player.getPersistentData().m_128356_(SKY_BURST_COOLDOWN_END, now + 35L);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 0.9f, 1.35f);
    }

    private static EntityHitResult findEntityHit(ServerPlayer player, Vec3 start, Vec3 end) {
        // The search box is the player's box stretched along the whole segment and grown by 1.25
        // blocks, so every candidate near the line is included.
        AABB searchBox = player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.25D);

        Entity bestEntity = null;
        Vec3 bestHit = null;
        double bestDist = Double.MAX_VALUE;

        for (Entity entity : player.f_19853_.m_6249_(player, searchBox, e -> e.m_6084_() && e.m_6087_() && e != player)) {
            // Each entity box is grown by 0.30 to make thin targets easier to hit, then clipped
            // against the segment.
            AABB box = entity.m_20191_().m_82400_(0.30D);
            Optional<Vec3> clip = box.m_82371_(start, end);
            if (clip.isPresent()) {
                // Squared distance is enough to pick the nearest clip point and avoids a square
                // root.
                double dist = start.m_82557_(clip.get());
                if (dist < bestDist) {
                    bestDist = dist;
                    bestEntity = entity;
                    bestHit = clip.get();
                }
            }
        }

        // Returns null when nothing crosses the segment, which tryUse treats as a miss.
        return bestEntity == null ? null : new EntityHitResult(bestEntity, bestHit);
    }

    private static void spawnBeam(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();
        if (length <= 0.001D) return;

        Vec3 dir = delta.m_82541_();

        // Keep it readable but cheap.
        int steps = Math.max(8, (int) (length * 4.0D));

        DustParticleOptions white = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.05f);
        DustParticleOptions soft = new DustParticleOptions(new Vector3f(0.95f, 0.95f, 1.0f), 0.80f);

        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 pos = start.m_82549_(dir.m_82490_(length * t));

            level.m_8767_(white, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.001D);
            if (i % 2 == 0) {
                level.m_8767_(soft, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03D, 0.03D, 0.03D, 0.001D);
            }
            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.015D, 0.015D, 0.015D, 0.001D);
            }
            if (i % 4 == 0) {
                level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.015D, 0.015D, 0.015D, 0.000D);
            }
        }
    }

    /**
     * The burst here is larger than the barrage's, with more particles and a wider spread.
     */
    private static void spawnImpact(ServerLevel level, Vec3 pos) {
        level.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.40f), pos.f_82479_, pos.f_82480_, pos.f_82481_, 25, 0.45D, 0.45D, 0.45D, 0.01D);
        level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 12, 0.40D, 0.40D, 0.40D, 0.01D);
        level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.35D, 0.35D, 0.35D, 0.0D);
    }

    /**
     * The key list and order match the barrage's lookup, so both abilities read the same level for
     * a player.
     */
    private static int getHyperWillLevel(ServerPlayer player) {
        String[] keys = new String[] {
                "vongolafamily_hyper_level",
                "vongolafamily_hyper_will_level",
                "vongolafamily_hyperwilllevel",
                "vongolafamily_dying_will_level",
                "vongolafamily_hyperwill"
        };

        for (String key : keys) {
            if (player.getPersistentData().m_128441_(key)) {
                return player.getPersistentData().m_128451_(key);
            }
        }
        return 0;
    }
}
