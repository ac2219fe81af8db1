/*
 * Draws a pair of white dust wings behind each server player wearing the Mare Sky ring, on every
 * END tick. spawnSkyWingParticles builds a frame from the player's look vector, world up and a
 * side vector, then sets a root point on the upper back. It takes flap and lift offsets from level
 * time, so no state is kept between ticks. spawnWing places ten feather points per side through
 * spawnFeather, plus a root glow and timed shimmer and spark particles. Every position is root +
 * side*a + up*b + forward*c, so one set of numbers serves both mirrored wings.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;
import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareSkyWingParticles {

    /**
     * Full white at scale 1.0 for the inner upper feathers and slightly blue-tinted white at 0.75
     * for the rest.
     */
    private static final DustParticleOptions SKY_WHITE = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.0f);
    private static final DustParticleOptions SKY_SOFT_WHITE = new DustParticleOptions(new Vector3f(0.96f, 0.96f, 1.0f), 0.75f);

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!hasSkyMareRing(player)) return;
        spawnSkyWingParticles(player);
    }

    private static boolean hasSkyMareRing(Player player) {
        return CuriosApi.getCuriosHelper().findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_SKY.get())).isPresent();
    }

    private static void spawnSkyWingParticles(ServerPlayer player) {
        // The particle calls need a ServerLevel, so any other level is skipped.
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        long time = level.m_46467_();
        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        Vec3 right = up.m_82537_(forward);
        // A near-zero side vector, as when forward lines up with up, falls back to a fixed X axis
        // instead of going through m_82541_.
        if (right.m_82556_() < 0.0001) {
            right = new Vec3(1.0, 0.0, 0.0);
        } else {
            right = right.m_82541_();
        }
        Vec3 left = right.m_82490_(-1.0);

        double bodyHeight = player.m_20206_();
        // Root height is 68% of m_20206_, so a height of 1.8 puts it 1.224 above the position; it
        // is then moved 0.26 behind along forward.
        Vec3 center = player.m_20182_().m_82520_(0.0, bodyHeight * 0.68, 0.0);
        Vec3 backOffset = forward.m_82490_(-0.26);
        Vec3 shoulderBase = center.m_82549_(backOffset);

        // Both waves advance 0.22 radians per tick, a cycle of about 28.6 ticks; flap swings ±0.18
        // and the outer lift ±0.26, 0.7 radians ahead.
        double flap = Math.sin(time * 0.22) * 0.18;
        double outerLift = Math.sin(time * 0.22 + 0.7) * 0.26;
        // A fixed 0.14 is added to the outer lift when m_165924_ of the motion exceeds 0.12.
        double movementBoost = player.m_20184_().m_165924_() > 0.12 ? 0.14 : 0.0;

        // The two calls differ only in side vector and flag; the mirroring comes from sideDir
        // alone.
        spawnWing(level, shoulderBase, left, up, forward, true, flap, outerLift + movementBoost, time);
        spawnWing(level, shoulderBase, right, up, forward, false, flap, outerLift + movementBoost, time);
    }

    private static void spawnWing(ServerLevel level, Vec3 root, Vec3 sideDir, Vec3 up, Vec3 forward,
                                  boolean leftWing, double flap, double outerLift, long time) {
        // Upper row of seven feathers: distance out grows from 0.18 to 1.12 and the flap factor
        // from 0.30 to about 1.35, so the tips swing most; outerLift reaches only the last three,
        // and only the first five are brighter.
        spawnFeather(level, root, sideDir, up, forward, 0.18, 0.06 + flap * 0.30, -0.03, SKY_WHITE, true);
        spawnFeather(level, root, sideDir, up, forward, 0.32, 0.14 + flap * 0.60, -0.05, SKY_WHITE, true);
        spawnFeather(level, root, sideDir, up, forward, 0.47, 0.22 + flap, -0.07, SKY_WHITE, true);
        spawnFeather(level, root, sideDir, up, forward, 0.62, 0.28 + flap * 1.15, -0.10, SKY_SOFT_WHITE, true);
        spawnFeather(level, root, sideDir, up, forward, 0.79, 0.31 + flap * 1.30 + outerLift * 0.35, -0.13, SKY_SOFT_WHITE, true);
        spawnFeather(level, root, sideDir, up, forward, 0.96, 0.26 + flap * 1.35 + outerLift * 0.70, -0.16, SKY_SOFT_WHITE, false);
        spawnFeather(level, root, sideDir, up, forward, 1.12, 0.16 + flap * 1.25 + outerLift, -0.19, SKY_SOFT_WHITE, false);

        // Lower row of three, starting at or below the root with small flap factors, filling in
        // under the upper row.
        spawnFeather(level, root, sideDir, up, forward, 0.42, -0.02 + flap * 0.15, -0.04, SKY_SOFT_WHITE, false);
        spawnFeather(level, root, sideDir, up, forward, 0.66, -0.05 + flap * 0.25, -0.08, SKY_SOFT_WHITE, false);
        spawnFeather(level, root, sideDir, up, forward, 0.90, -0.10 + flap * 0.35, -0.12, SKY_SOFT_WHITE, false);

        Vec3 rootGlow = root.m_82549_(sideDir.m_82490_(0.12)).m_82549_(up.m_82490_(0.08));
        level.m_8767_(SKY_WHITE, rootGlow.f_82479_, rootGlow.f_82480_, rootGlow.f_82481_, 2, 0.02, 0.03, 0.02, 0.001);

        if (time % 3L == 0L) {
            Vec3 shimmer = root.m_82549_(sideDir.m_82490_(0.82)).m_82549_(up.m_82490_(0.24 + flap * 0.70)).m_82549_(forward.m_82490_(-0.10));
            level.m_8767_(ParticleTypes.f_123810_, shimmer.f_82479_, shimmer.f_82480_, shimmer.f_82481_, 1, 0.035, 0.035, 0.035, 0.001);
        }
        // Remainders 0 and 2 of five make the left and right sparks fire on different ticks.
        if ((leftWing && time % 5L == 0L) || (!leftWing && time % 5L == 2L)) {
            Vec3 spark = root.m_82549_(sideDir.m_82490_(1.00)).m_82549_(up.m_82490_(0.18 + flap)).m_82549_(forward.m_82490_(-0.12));
            level.m_8767_(ParticleTypes.f_175830_, spark.f_82479_, spark.f_82480_, spark.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
        }
    }

    private static void spawnFeather(ServerLevel level, Vec3 root, Vec3 sideDir, Vec3 up, Vec3 forward,
                                     double side, double rise, double back, DustParticleOptions color, boolean brighter) {
        Vec3 pos = root.m_82549_(sideDir.m_82490_(side)).m_82549_(up.m_82490_(rise)).m_82549_(forward.m_82490_(back));
        // brighter raises the count from 1 to 2 and the spread on each axis from 0.022 to 0.028.
        level.m_8767_(color, pos.f_82479_, pos.f_82480_, pos.f_82481_, brighter ? 2 : 1, brighter ? 0.028 : 0.022, brighter ? 0.028 : 0.022, brighter ? 0.028 : 0.022, 0.001);
    }
}
