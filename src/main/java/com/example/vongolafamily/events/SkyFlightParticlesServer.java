/*
 * Draws small thruster plumes under both hands of a Sky-flame player, every other tick, while
 * flight is on. The checks run in order: end phase on the server, the tick parity gate, the Sky
 * flame type, then curio lookups for both the Vongola gloves and the Sky ring. Flight counts as on
 * when vanillaFlying or the persistent sky_flight_enabled flag is true. The player's speed then
 * picks a longer, denser plume when moving and a short, sparse one when hovering.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyFlightParticlesServer {

    /**
     * The gate uses level time modulo 2, so every qualifying player emits on the same even ticks.
     */
    private static final int PERIOD_TICKS = 2;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.f_19853_ instanceof ServerLevel level)) return;
        if (player.m_5833_()) return;

        long now = level.m_46467_();
        if (now % PERIOD_TICKS != 0) return;

        // A missing capability or a null flame type both count as not Sky.
        boolean isSky = player.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(cap -> {
                    String flameType = cap.getFlameType();
                    return flameType != null && "Sky".equalsIgnoreCase(flameType);
                }).orElse(false);

        if (!isSky) return;
        // The curio lookups run only after the cheaper checks have passed.
        if (!hasVongolaGloves(player) || !hasVongolaSkyRing(player)) return;

        boolean nbtFlight = player.getPersistentData().m_128471_("vongolafamily_sky_flight_enabled");
        boolean vanillaFlying = player.m_150110_().f_35935_;
        boolean airborneFlight = nbtFlight && !player.m_20096_();
        boolean flightActive = vanillaFlying || nbtFlight || airborneFlight;
        if (!flightActive) return;

        Vec3 vel = player.m_20184_();
        // Comparing squared speed against 0.0025 is the same as testing speed above 0.05 blocks
        // per tick, without taking a square root.
        double speedSq = vel.f_82479_ * vel.f_82479_ + vel.f_82480_ * vel.f_82480_ + vel.f_82481_ * vel.f_82481_;
        boolean moving = speedSq > 0.0025;

        spawnHandThrusters(level, player, moving);
    }

    private static boolean hasVongolaGloves(ServerPlayer player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.VONGOLA_GLOVES.get()))
                .isPresent();
    }

    private static boolean hasVongolaSkyRing(ServerPlayer player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.SKY_VONGOLA_RING.get()))
                .isPresent();
    }

    private static void spawnHandThrusters(ServerLevel level, ServerPlayer player, boolean moving) {
        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        // The right axis is forward crossed with world up. Looking straight up or down makes this
        // near zero, so a fixed +X axis is used instead.
        Vec3 right = forward.m_82537_(up).m_82541_();
        if (right.m_82556_() < 1.0E-6) right = new Vec3(1, 0, 0);

        // Both hands are placed 0.88 above the player's y.
        Vec3 base = new Vec3(player.m_20185_(), player.m_20186_() + 0.88, player.m_20189_());

        double side = 0.45;
        double fwd = 0.24;

        // Each hand sits 0.45 to its side along the right axis and 0.24 forward.
        Vec3 leftHand = base.m_82546_(right.m_82490_(side)).m_82549_(forward.m_82490_(fwd));
        Vec3 rightHand = base.m_82549_(right.m_82490_(side)).m_82549_(forward.m_82490_(fwd));

        // Moving gives 3 segments × 2 particles = 6 per hand, over a 0.38 drop. Hovering gives 2 ×
        // 1 = 2 per hand, over 0.30.
        double plumeDown = moving ? 0.38 : 0.30;
        int segments = moving ? 3 : 2;
        int perSegment = moving ? 2 : 1;

        spawnShortThruster(level, leftHand.f_82479_, leftHand.f_82480_, leftHand.f_82481_, plumeDown, segments, perSegment, moving);
        spawnShortThruster(level, rightHand.f_82479_, rightHand.f_82480_, rightHand.f_82481_, plumeDown, segments, perSegment, moving);
    }

    private static void spawnShortThruster(ServerLevel level,
                                           double x, double y, double z,
                                           double plumeDown,
                                           int segments,
                                           int perSegment,
                                           boolean moving) {
        for (int s = 0; s < segments; s++) {
            // t spreads the segments evenly from 0 to 1. With 3 segments, py is y, y − 0.19 and y
            // − 0.38. The single-segment guard avoids dividing by zero.
            double t = (segments == 1) ? 0.0 : (double) s / (segments - 1);
            double py = y - t * plumeDown;

            for (int i = 0; i < perSegment; i++) {
                // The jitter is at most ±0.0275 horizontally and ±0.0125 vertically, which keeps
                // the plume narrow.
                double ox = (level.f_46441_.m_188500_() - 0.5) * 0.055;
                double oy = (level.f_46441_.m_188500_() - 0.5) * 0.025;
                double oz = (level.f_46441_.m_188500_() - 0.5) * 0.055;

                // Count 1 with zero spread and zero speed places each particle exactly at its
                // jittered point.
                level.m_8767_(ParticleTypes.f_123744_,
                        x + ox, py + oy, z + oz,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );
            }

            // While moving, the last segment has a 12% chance of one extra particle at the plume's
            // tip.
            if (moving && s == segments - 1 && level.f_46441_.m_188501_() < 0.12f) {
                level.m_8767_(ParticleTypes.f_123762_,
                        x, py, z,
                        1,
                        0.04, 0.03, 0.04,
                        0.0
                );
            }
        }
    }
}
