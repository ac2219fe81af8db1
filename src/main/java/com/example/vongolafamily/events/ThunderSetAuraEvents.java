/*
 * Draws a lightning aura on each server player who has the THUNDER_SET effect, and plays a faint
 * crackle sound. On every end-of-tick it first removes the effect if the Lightning flame ring
 * check fails. Otherwise it uses two game-time deadlines, kept in the player's persistent data, to
 * pace the visuals. The particle deadline fires every other tick and sends body dust, sparks and
 * flashes, plus two horn points beside the head. The sound deadline fires after a random gap.
 * spawnHornGlow and spawnHornArc send the per-horn particles for each horn point that onPlayerTick
 * works out.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.util.RingRequirementHelper;
import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class ThunderSetAuraEvents {

    /**
     * Keys for the game tick at or after which the next particle pulse and the next sound are due;
     * keeping them per player in persistent data spaces the two out independently.
     */
    private static final String P_NEXT_AURA_TICK = "vongolafamily_thunder_aura_next";
    private static final String P_NEXT_SOUND_TICK = "vongolafamily_thunder_aura_sound_next";

    // Bright, tight aura on body
    private static final ParticleOptions THUNDER_DUST =
            new DustParticleOptions(new Vector3f(0.55F, 1.0F, 0.55F), 1.10F);

    // Brighter, slightly larger dust for head horns
    private static final ParticleOptions THUNDER_DUST_HEAD =
            new DustParticleOptions(new Vector3f(0.35F, 1.0F, 0.55F), 1.25F);

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the work runs once per player tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;

        // Particles and sounds go out through the ServerLevel, so client-side players are skipped.
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        if (!player.m_21023_(ModEffects.THUNDER_SET.get())) return;

        // Without the Lightning ring the effect is removed and no aura is drawn on that tick.
        if (!RingRequirementHelper.hasRequiredFlameRing(player, "Lightning")) {
            player.m_21195_(ModEffects.THUNDER_SET.get());
            return;
        }

        long now = level.m_46467_();

        // Electric aura every 2 ticks around the body
        long nextAura = player.getPersistentData().m_128454_(P_NEXT_AURA_TICK);
        // Writing now + 2 makes a pulse fire on every other tick while the effect stays on.
        if (now >= nextAura) {
            player.getPersistentData().m_128356_(P_NEXT_AURA_TICK, now + 2);

            int points = 4;

            for (int i = 0; i < points; i++) {
                // Horizontal offsets fall in roughly -0.425 to 0.425 on each axis, since the
                // random double is centred by subtracting 0.5 and then scaled by 0.85.
                double ox = (level.f_46441_.m_188500_() - 0.5) * 0.85;
                // Height starts 0.20 above the feet and reaches up to three quarters of
                // m_20206_(); if that returns 1.8, points land between 0.20 and 1.55.
                double oy = 0.20 + level.f_46441_.m_188500_() * (player.m_20206_() * 0.75);
                double oz = (level.f_46441_.m_188500_() - 0.5) * 0.85;

                double px = player.m_20185_() + ox;
                double py = player.m_20186_() + oy;
                double pz = player.m_20189_() + oz;

                // Aura dust
                level.m_8767_(THUNDER_DUST, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);

                // Electric spark
                if (level.f_46441_.m_188501_() < 0.65F) {
                    // About 65% of the four points also get a spark, with a 0.05 spread around the
                    // dust point.
                    level.m_8767_(ParticleTypes.f_175830_, px, py, pz, 1, 0.05, 0.05, 0.05, 0.0);
                }

                // A few flash pops
                if (level.f_46441_.m_188501_() < 0.12F) {
                    // About 12% of points get a flash with no spread, so a pulse averages about
                    // half a flash.
                    level.m_8767_(ParticleTypes.f_123797_, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }

            // Horn particles on both sides of the head
            Vec3 headPos = player.m_20182_().m_82520_(0.0, player.m_20192_(), 0.0);

            // The yaw is turned into flat forward and right vectors so the horns follow where the
            // player faces. At yaw 0 forward is (0, 0, 1) and right is (1, 0, 0); at yaw 90 they
            // become (-1, 0, 0) and (0, 0, 1).
            float yawDeg = player.m_146908_();
            double yawRad = Math.toRadians(yawDeg);

            Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad)).m_82541_();
            Vec3 right   = new Vec3( Math.cos(yawRad), 0.0, Math.sin(yawRad)).m_82541_();

            // Each horn sits 0.35 to the side, 0.10 forward and 0.16 above the position from
            // m_20192_().
            double sideOffset = 0.35;
            double forwardOffset = 0.10;
            double upOffset = 0.16;

            // hornLeft uses the negated right vector and hornRight the positive one, so the two
            // points mirror each other across the head.
            Vec3 hornLeft = headPos
                    .m_82549_(right.m_82490_(-sideOffset))
                    .m_82549_(forward.m_82490_(forwardOffset))
                    .m_82520_(0.0, upOffset, 0.0);

            Vec3 hornRight = headPos
                    .m_82549_(right.m_82490_(sideOffset))
                    .m_82549_(forward.m_82490_(forwardOffset))
                    .m_82520_(0.0, upOffset, 0.0);

            // Both horns glow on every pulse; the arcs below are extra.
            spawnHornGlow(level, hornLeft);
            spawnHornGlow(level, hornRight);

            // Occasional electric bite
            if (level.f_46441_.m_188501_() < 0.30F) {
                // Each horn rolls its 30% arc chance on its own, so one, both or neither may
                // crackle.
                spawnHornArc(level, hornLeft);
            }
            if (level.f_46441_.m_188501_() < 0.30F) {
                spawnHornArc(level, hornRight);
            }
        }

        // Sparse electric fizz
        long nextSound = player.getPersistentData().m_128454_(P_NEXT_SOUND_TICK);
        if (now >= nextSound) {
            // The next sound is set 40 ticks ahead plus a random amount bounded by 60, so crackles
            // come at irregular intervals of two seconds or more.
            long delay = 40 + level.f_46441_.m_188503_(60);
            player.getPersistentData().m_128356_(P_NEXT_SOUND_TICK, now + delay);

            // Volume is 0.35, and pitch rises from 1.6 by up to 0.25 at random.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12374_, SoundSource.PLAYERS,
                    0.35f, 1.6f + (level.f_46441_.m_188501_() * 0.25f));
        }
    }

    /**
     * Sends two head-dust particles with a 0.06 spread at the horn point, and adds a tight spark
     * 85% of the time.
     */
    private static void spawnHornGlow(ServerLevel level, Vec3 hornPos) {
        // Core using the head dust
        level.m_8767_(
                THUNDER_DUST_HEAD,
                hornPos.f_82479_, hornPos.f_82480_, hornPos.f_82481_,
                2,
                0.06, 0.06, 0.06,
                0.0
        );

        // Small spark
        if (level.f_46441_.m_188501_() < 0.85F) {
            level.m_8767_(
                    ParticleTypes.f_175830_,
                    hornPos.f_82479_, hornPos.f_82480_, hornPos.f_82481_,
                    1,
                    0.02, 0.02, 0.02,
                    0.0
            );
        }
    }

    /**
     * Sends one crackle particle at the horn tip and adds a flash 40% of the time. With the
     * caller's 30% gate, a horn flashes on about 12% of pulses.
     */
    private static void spawnHornArc(ServerLevel level, Vec3 hornPos) {
        // Small quick crackle at the tip
        level.m_8767_(
                ParticleTypes.f_123810_,
                hornPos.f_82479_, hornPos.f_82480_, hornPos.f_82481_,
                1,
                0.03, 0.03, 0.03,
                0.0
        );

        // Occasional pop
        if (level.f_46441_.m_188501_() < 0.40F) {
            level.m_8767_(
                    ParticleTypes.f_123797_,
                    hornPos.f_82479_, hornPos.f_82480_, hornPos.f_82481_,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );
        }
    }
}
