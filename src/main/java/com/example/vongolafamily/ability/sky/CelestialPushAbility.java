/*
 * A ring-gated area push: the player must wear the Mare Sky Ring and be off cooldown. The push
 * acts only in a ServerLevel. It flings and damages every other live entity near the player, draws
 * a particle circle at the feet and two wing-shaped bursts behind the back, plays a sound, and
 * then stores the cooldown deadline. The particle helpers only emit visuals and change no state.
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CelestialPushAbility {
    private static final String COOLDOWN_TAG = "vongolafamily_sky_push_cd";
    private static final int COOLDOWN_TICKS = 100;
    private static final double RADIUS = 10.0;
    private static final float DAMAGE = 4.0f;

    public static void tryUse(ServerPlayer player) {
        if (!MareSkyAuraEvents.hasSkyMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Sky Ring."), true);
            return;
        }

        long now = player.f_19853_.m_46467_();
        long cdEnd = player.getPersistentData().m_128454_(COOLDOWN_TAG);
        if (now < cdEnd) {
            // Rounding up keeps the message from showing 0s while the ability is still blocked; 30
            // ticks left is 1.5, shown as 2s.
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0f);
            player.m_5661_(Component.m_237113_("Celestial Push cooldown: " + seconds + "s"), true);
            return;
        }

        if (player.f_19853_ instanceof ServerLevel level) {
            // The player's box grown by 10 on every side is a cube, so corner targets can be
            // farther than 10 blocks away.
            AABB box = player.m_20191_().m_82400_(RADIUS);
            for (LivingEntity target : level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != player)) {
                // The push points from the player to each target; a target at exactly the player's
                // position gets a zero direction and only the upward lift.
                Vec3 pushDir = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                double strength = 1.6;
                // The target's motion is replaced, not added to: 1.6 horizontally along the push
                // plus a fixed 0.55 upward.
                target.m_20334_(pushDir.f_82479_ * strength, 0.55, pushDir.f_82481_ * strength);
                // Each target takes 4 damage attributed to the player.
                target.m_6469_(DamageSource.m_19367_(player, player), DAMAGE);
            }

            spawnShockwave(level, player);
            spawnWingShockwave(level, player);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 0.9f, 1.6f);
            // The cooldown is written only inside the ServerLevel branch, after the effects,
            // giving 100 ticks, five seconds.
            player.getPersistentData().m_128356_(COOLDOWN_TAG, now + COOLDOWN_TICKS);
        }
    }

    private static void spawnShockwave(ServerLevel level, ServerPlayer player) {
        double radius = 0.8;
        DustParticleOptions white = new DustParticleOptions(new Vector3f(1f, 1f, 1f), 1.3f);
        // 24 points spaced 15 degrees apart form a 0.8-block circle 0.2 above the feet.
        for (int i = 0; i < 24; i++) {
            double angle = (Math.PI * 2.0 * i) / 24.0;
            double x = player.m_20185_() + Math.cos(angle) * radius;
            double z = player.m_20189_() + Math.sin(angle) * radius;
            level.m_8767_(white, x, player.m_20186_() + 0.2, z, 1, 0.02, 0.02, 0.02, 0.001);
            level.m_8767_(ParticleTypes.f_123810_, x, player.m_20186_() + 0.2, z, 1, 0.02, 0.02, 0.02, 0.001);
        }
    }

    private static void spawnWingShockwave(ServerLevel level, ServerPlayer player) {
        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        // Crossing up with forward gives the side axis; looking straight up or down makes it
        // nearly zero, so the x axis is used instead.
        Vec3 right = up.m_82537_(forward);
        if (right.m_82556_() < 1.0E-4) {
            right = new Vec3(1, 0, 0);
        } else {
            right = right.m_82541_();
        }
        Vec3 left = right.m_82490_(-1.0);

        // The wing root sits at 68% of the player's height, moved 0.24 back against the look
        // direction.
        Vec3 center = player.m_20182_().m_82520_(0, player.m_20206_() * 0.68, 0);
        Vec3 backOffset = forward.m_82490_(-0.24);
        Vec3 root = center.m_82549_(backOffset);

        // Each wing starts 0.55 to its side and 0.08 higher than the root.
        Vec3 leftWing = root.m_82549_(left.m_82490_(0.55)).m_82549_(up.m_82490_(0.08));
        Vec3 rightWing = root.m_82549_(right.m_82490_(0.55)).m_82549_(up.m_82490_(0.08));

        DustParticleOptions white = new DustParticleOptions(new Vector3f(1f, 1f, 1f), 1.2f);
        DustParticleOptions soft = new DustParticleOptions(new Vector3f(0.95f, 0.95f, 1f), 0.95f);

        spawnWingBurstSide(level, leftWing, left, forward, white, soft);
        spawnWingBurstSide(level, rightWing, right, forward, white, soft);
    }

    private static void spawnWingBurstSide(ServerLevel level, Vec3 origin, Vec3 sideDir, Vec3 forward,
                                           DustParticleOptions white, DustParticleOptions soft) {
        for (int i = 0; i < 7; i++) {
            // Each step moves the point further out, back and up; the last step, i = 6, is 0.90
            // out, 0.18 back and 0.23 up.
            double outward = 0.18 + (i * 0.12);
            double back = 0.03 + (i * 0.025);
            double rise = 0.02 + (i * 0.035);

            Vec3 pos = origin.m_82549_(sideDir.m_82490_(outward)).m_82549_(forward.m_82490_(-back)).m_82520_(0, rise, 0);
            level.m_8767_(white, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.025, 0.025, 0.025, 0.001);
            level.m_8767_(soft, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03, 0.03, 0.03, 0.001);
            // The even steps 0, 2, 4 and 6 add one extra particle, and steps 3 to 6 add another
            // kind, so the outer tip is denser.
            if (i % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02, 0.02, 0.02, 0.001);
            }

            if (i >= 3) {
                level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.015, 0.015, 0.015, 0.0);
            }
        }
    }
}
