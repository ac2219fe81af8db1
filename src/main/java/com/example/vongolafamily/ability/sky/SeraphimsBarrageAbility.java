/*
 * Runs a flying player's ring-gated barrage as a short series of sky blasts spread across server
 * ticks. tryUse checks the ring, flight, the cooldown and the Hyper Will level, then writes the
 * barrage state (active flag, next fire time, shots left, locked aim center) and the cooldown end
 * into the player's persistent data. onPlayerTick reads that state at the end of each player tick,
 * fires one blast once the stored game time is reached, and counts down until clearBarrage removes
 * the state. Each blast picks a random point around the center, draws a vertical particle beam
 * down to it, damages nearby living entities and sets off an explosion with no block interaction.
 */
package com.example.vongolafamily.ability.sky;

import com.example.vongolafamily.events.MareSkyAuraEvents;
import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Heaven: Seraphim's Barrage
 * Server side only: flight + cooldown + Hyper Will gate + 15 sky blasts.
 * Each blast fires from high in the sky and hits the same aimed point with slight offsets.
 */
@Mod.EventBusSubscriber(modid = "vongolafamily")
public class SeraphimsBarrageAbility {

    /**
     * Holds the absolute game time at which the ability becomes usable again, not the ticks
     * remaining.
     */
    private static final String COOLDOWN_TAG = "vongolafamily_seraphims_barrage_cd";

    // Temporary queued fire state
    private static final String ACTIVE_TAG = "vongolafamily_seraphims_barrage_active";
    /**
     * Game time at or after which onPlayerTick fires the next blast.
     */
    private static final String NEXT_TICK_TAG = "vongolafamily_seraphims_barrage_next_tick";
    private static final String SHOTS_LEFT_TAG = "vongolafamily_seraphims_barrage_shots_left";
    /**
     * The center is stored as three separate doubles so it survives between ticks and can be
     * rebuilt into a Vec3 in onPlayerTick.
     */
    private static final String CENTER_X_TAG = "vongolafamily_seraphims_barrage_center_x";
    private static final String CENTER_Y_TAG = "vongolafamily_seraphims_barrage_center_y";
    private static final String CENTER_Z_TAG = "vongolafamily_seraphims_barrage_center_z";

    /**
     * At 20 ticks per second this is 2400 ticks.
     */
    private static final int COOLDOWN_TICKS = 20 * 120; // 120s
    private static final int HYPER_WILL_REQUIRED = 5;

    private static final int TOTAL_BLASTS = 15;
    /**
     * Fifteen blasts at two-tick spacing give 14 gaps, so a barrage that is never delayed spans 28
     * ticks, about 1.4 seconds.
     */
    private static final int SHOT_INTERVAL_TICKS = 2; // 0.1s

    private static final float BLAST_DAMAGE = 8.0f;
    private static final float EXPLOSION_RADIUS = 2.5f;
    /**
     * Drop height only sets where the beam starts; damage and explosion always land at the target
     * point.
     */
    private static final double DROP_HEIGHT_MIN = 7.0D;
    private static final double DROP_HEIGHT_MAX = 11.0D;
    private static final double TARGET_SPREAD = 5.5D;

    private SeraphimsBarrageAbility() {}

    /**
     * Each failed check returns before any barrage state or cooldown is written, so a refused use
     * costs nothing except the self-damage on weak resolve.
     */
    public static void tryUse(ServerPlayer player) {
        if (!MareSkyAuraEvents.hasSkyMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Sky Ring."), true);
            return;
        }

        if (!player.m_150110_().f_35935_) {
            player.m_5661_(Component.m_237113_("You must be in flight to use Seraphim's Barrage."), true);
            return;
        }

        // Uses the level's game time, the same clock onPlayerTick compares against NEXT_TICK_TAG.
        long now = player.f_19853_.m_46467_();
        long cdEnd = player.getPersistentData().m_128454_(COOLDOWN_TAG);
        if (now < cdEnd) {
            // Rounds up so the message never reads 0 while the cooldown is still running, e.g. 45
            // ticks left gives 2.25 and shows 3s.
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0f);
            player.m_5661_(Component.m_237113_("Seraphim's Barrage cooldown: " + seconds + "s"), true);
            return;
        }

        int hyperWillLevel = getHyperWillLevel(player);
        if (hyperWillLevel < HYPER_WILL_REQUIRED) {
            player.m_5661_(Component.m_237113_("The Mare Sky Ring refuses your weak resolve."), true);
            // Costs the player 2 health, but no cooldown is set, so the player can retry straight
            // away.
            player.m_6469_(DamageSource.f_19319_, 2.0f);
            return;
        }

        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        // Lock in the center for the duration, so the whole barrage stays on the same point.
        Vec3 center = getAimCenter(player);

        // Setting the next fire time to now lets the first end-of-tick check fire at once; because
        // the 120 s cooldown is written in the same call and far outlasts the barrage, a second
        // call cannot overwrite an active barrage.
        player.getPersistentData().m_128379_(ACTIVE_TAG, true);
        player.getPersistentData().m_128356_(NEXT_TICK_TAG, now);
        player.getPersistentData().m_128405_(SHOTS_LEFT_TAG, TOTAL_BLASTS);
        player.getPersistentData().m_128347_(CENTER_X_TAG, center.f_82479_);
        player.getPersistentData().m_128347_(CENTER_Y_TAG, center.f_82480_);
        player.getPersistentData().m_128347_(CENTER_Z_TAG, center.f_82481_);

        // Set cooldown immediately, before the barrage has finished firing.
        player.getPersistentData().m_128356_(COOLDOWN_TAG, now + COOLDOWN_TICKS);

        // Quick start wing flare + sound.
        spawnWingFlare(level, player);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 0.85f);
    }

    /**
     * Registered through the class-level EventBusSubscriber annotation, so it runs for every
     * player on every tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires in both phases; acting only on END keeps it to at most one blast per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        // Players without an active barrage leave here, before any other work.
        if (!player.getPersistentData().m_128471_(ACTIVE_TAG)) return;

        // Must still be wearing the ring and alive, or the barrage stops.
        if (!player.m_6084_() || !MareSkyAuraEvents.hasSkyMareRing(player)) {
            // Dying or removing the ring cancels the remaining shots, but the cooldown written in
            // tryUse still applies.
            clearBarrage(player);
            return;
        }

        long now = level.m_46467_();
        long nextTick = player.getPersistentData().m_128454_(NEXT_TICK_TAG);
        if (now < nextTick) return;

        int shotsLeft = player.getPersistentData().m_128451_(SHOTS_LEFT_TAG);
        // Guards against leftover state with no shots, clearing it instead of firing.
        if (shotsLeft <= 0) {
            clearBarrage(player);
            return;
        }

        // Rebuilt from the stored values each time, so every blast aims at the point locked in
        // tryUse even if the player moves or turns.
        Vec3 center = new Vec3(
                player.getPersistentData().m_128459_(CENTER_X_TAG),
                player.getPersistentData().m_128459_(CENTER_Y_TAG),
                player.getPersistentData().m_128459_(CENTER_Z_TAG)
        );

        fireOneBlast(level, player, center);

        shotsLeft--;
        player.getPersistentData().m_128405_(SHOTS_LEFT_TAG, shotsLeft);

        // After the last shot the state is cleared at once instead of waiting for another tick.
        if (shotsLeft <= 0) {
            clearBarrage(player);
        } else {
            // Scheduled from the current time rather than the old target, so a delayed tick pushes
            // later shots back instead of firing a catch-up burst.
            player.getPersistentData().m_128356_(NEXT_TICK_TAG, now + SHOT_INTERVAL_TICKS);
        }
    }

    private static void fireOneBlast(ServerLevel level, ServerPlayer player, Vec3 center) {
        // Small horizontal spread around the locked center.
        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
        // A uniform random fraction times 5.5, so for example a roll of 0.5 lands 2.75 blocks from
        // the center; picking the radius uniformly clusters hits toward the middle.
        double radius = level.f_46441_.m_188500_() * TARGET_SPREAD;

        double targetX = center.f_82479_ + Math.cos(angle) * radius;
        double targetZ = center.f_82481_ + Math.sin(angle) * radius;
        // The target keeps the center's height and is not moved to the ground, so when the aim ray
        // missed, blasts land in mid-air.
        double targetY = center.f_82480_;

        // Uniform between 7 and 11 blocks, e.g. a roll of 0.25 gives 7 + 0.25 * 4 = 8.
        double dropHeight = DROP_HEIGHT_MIN + level.f_46441_.m_188500_() * (DROP_HEIGHT_MAX - DROP_HEIGHT_MIN);
        Vec3 start = new Vec3(targetX, targetY + dropHeight, targetZ);
        Vec3 end = new Vec3(targetX, targetY, targetZ);

        spawnBeam(level, start, end);
        spawnImpact(level, end);

        // Direct damage is applied before the explosion, and the explosion is credited to the
        // player.
        damageEntitiesAt(level, player, end);
        level.m_46511_(player, end.f_82479_, end.f_82480_, end.f_82481_, EXPLOSION_RADIUS, Explosion.BlockInteraction.NONE);

        // About a 35% chance per blast, so only some blasts play the extra sound.
        if (level.f_46441_.m_188501_() < 0.35f) {
            level.m_6263_(null, end.f_82479_, end.f_82480_, end.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS, 0.45f, 1.7f);
        }
    }

    /**
     * Casts a 24-block ray from the eyes against block colliders only, ignoring fluids; on a miss
     * the center is a point 14 blocks along the look direction, which can be in open air.
     */
    private static Vec3 getAimCenter(ServerPlayer player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eyePos.m_82549_(look.m_82490_(24.0D));

        HitResult blockHit = player.f_19853_.m_45547_(new ClipContext(eyePos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            return blockHit.m_82450_();
        }

        return eyePos.m_82549_(look.m_82490_(14.0D));
    }

    private static void damageEntitiesAt(ServerLevel level, ServerPlayer player, Vec3 pos) {
        // An axis-aligned cube 5 blocks wide, not a sphere, so corner targets up to about 4.3
        // blocks away are still hit.
        AABB box = new AABB(
                pos.f_82479_ - 2.5, pos.f_82480_ - 2.5, pos.f_82481_ - 2.5,
                pos.f_82479_ + 2.5, pos.f_82480_ + 2.5, pos.f_82481_ + 2.5
        );

        // The caster is excluded and only living entities are damaged, each at most once per
        // blast.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != player)) {
            target.m_6469_(DamageSource.m_19367_(player, player), BLAST_DAMAGE);
        }
    }

    private static void spawnBeam(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();
        // Skips the beam when start and end coincide, so a zero vector is never normalized.
        if (length <= 0.001D) return;

        Vec3 dir = delta.m_82541_();
        // About four points per block with a floor of 10, e.g. a 9-block drop gives 36 steps and
        // 37 points, since the loop includes both ends.
        int steps = Math.max(10, (int) (length * 4.0D));

        DustParticleOptions white = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.05f);
        DustParticleOptions soft = new DustParticleOptions(new Vector3f(0.95f, 0.95f, 1.0f), 0.80f);

        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 pos = start.m_82549_(dir.m_82490_(length * t));

            level.m_8767_(white, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.001D);

            // Secondary particles go on every 2nd, 3rd and 4th point to thicken the beam without
            // repeating every type at each point.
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
     * A one-off burst at the landing point, wider than the beam's per-point spread.
     */
    private static void spawnImpact(ServerLevel level, Vec3 pos) {
        level.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.50f), pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 0.35D, 0.35D, 0.35D, 0.01D);
        level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.35D, 0.35D, 0.35D, 0.01D);
        level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.30D, 0.30D, 0.30D, 0.0D);
    }

    private static void spawnWingFlare(ServerLevel level, ServerPlayer player) {
        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        // The cross product of up and forward gives a sideways axis; it is near zero when looking
        // straight up or down, hence the fallback to the x axis.
        Vec3 right = up.m_82537_(forward);

        if (right.m_82556_() < 1.0E-4D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        Vec3 left = right.m_82490_(-1.0D);
        // The wings start at 68% of the player's height and 0.24 blocks behind it, each wing root
        // 0.65 blocks to its side and 0.10 up.
        Vec3 center = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.68D, 0.0D);
        Vec3 root = center.m_82549_(forward.m_82490_(-0.24D));

        Vec3 leftWing = root.m_82549_(left.m_82490_(0.65D)).m_82549_(up.m_82490_(0.10D));
        Vec3 rightWing = root.m_82549_(right.m_82490_(0.65D)).m_82549_(up.m_82490_(0.10D));

        DustParticleOptions white = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.35f);

        for (int i = 0; i < 10; i++) {
            // Each of the 10 points moves 0.12 further out and 0.045 higher, so the last (i = 9)
            // sits 1.2 out and 0.445 up from its wing root, sweeping the wings upward.
            double out = 0.12D + i * 0.12D;
            double rise = 0.04D + i * 0.045D;

            Vec3 lp = leftWing.m_82549_(left.m_82490_(out)).m_82549_(up.m_82490_(rise));
            Vec3 rp = rightWing.m_82549_(right.m_82490_(out)).m_82549_(up.m_82490_(rise));

            level.m_8767_(white, lp.f_82479_, lp.f_82480_, lp.f_82481_, 2, 0.03D, 0.03D, 0.03D, 0.001D);
            level.m_8767_(white, rp.f_82479_, rp.f_82480_, rp.f_82481_, 2, 0.03D, 0.03D, 0.03D, 0.001D);

            if (i % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, lp.f_82479_, lp.f_82480_, lp.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.001D);
                level.m_8767_(ParticleTypes.f_123810_, rp.f_82479_, rp.f_82480_, rp.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.001D);
            }
        }
    }

    /**
     * Sets the active flag to false but deletes the other scheduling keys; the cooldown key is
     * left so the cooldown still holds.
     */
    private static void clearBarrage(ServerPlayer player) {
        player.getPersistentData().m_128379_(ACTIVE_TAG, false);
        player.getPersistentData().m_128473_(NEXT_TICK_TAG);
        player.getPersistentData().m_128473_(SHOTS_LEFT_TAG);
        player.getPersistentData().m_128473_(CENTER_X_TAG);
        player.getPersistentData().m_128473_(CENTER_Y_TAG);
        player.getPersistentData().m_128473_(CENTER_Z_TAG);
    }

    /**
     * The first key present wins, so key order decides which stored value counts; with none
     * present the level is 0, which always fails the requirement.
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
