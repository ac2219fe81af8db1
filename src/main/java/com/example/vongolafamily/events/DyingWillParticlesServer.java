/*
 * Draws a flame plume for players under either the Dying Will or Hyper Will mode effect. Every
 * third game tick it reads the player's flame type, picks a base point just above the head and
 * slightly ahead along the view direction, and spawns dust through spawnDustPlumeUp with a colour,
 * size and spread chosen per type. Some types add a random extra particle or a second plume; an
 * unknown or absent flame type draws nothing.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.effect.ModEffects;
import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DyingWillParticlesServer {

    // Server-side follow intervals
    private static final int PERIOD_TICKS = 3; // lightweight but responsive

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (!(sp.f_19853_ instanceof ServerLevel lvl)) return;

        boolean dyingWill = sp.m_21023_(ModEffects.DYING_WILL_MODE.get());
        boolean hyperWill = sp.m_21023_(ModEffects.HYPER_WILL_MODE.get());
        if (!dyingWill && !hyperWill) return;

        long now = lvl.m_46467_();
        // The check uses level time, not a per-player count, so all affected players in a level
        // emit on the same ticks, e.g. 0, 3 and 6.
        if ((now % PERIOD_TICKS) != 0) return;

        // Determine current flame for unique look
        String flameType = sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(cap -> cap.getFlameType()).orElse(null);
        // Also covers a player with no flame capability, because the map falls back to null.
        if (flameType == null) return;

        // Plume placed slightly in front of the player, rising upward
        Vec3 look = sp.m_20154_().m_82541_();
        // Only the horizontal parts of the look vector are used, so looking up or down shortens
        // the forward offset instead of raising it; a level gaze puts the plume 0.28 blocks ahead.
        double baseX = sp.m_20185_() + look.f_82479_ * 0.28D;
        double baseY = sp.m_20186_() + 1.88D; // just above head height
        double baseZ = sp.m_20189_() + look.f_82481_ * 0.28D;

        // Adjust color/scale by flame
        if ("Sky".equalsIgnoreCase(flameType)) {
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(1.0f, 0.65f, 0.2f), 1.06f, 7, 0.085D, 0.26D);
        } else if ("Storm".equalsIgnoreCase(flameType)) {
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(0.9f, 0.1f, 0.1f), 1.12f, 7, 0.085D, 0.26D);
        } else if ("Rain".equalsIgnoreCase(flameType)) {
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(0.4f, 0.8f, 1.0f), 1.12f, 7, 0.085D, 0.26D);
        } else if ("Lightning".equalsIgnoreCase(flameType)) {
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(0.4f, 1.0f, 0.75f), 1.02f, 6, 0.075D, 0.24D);
            // Adds one extra particle on about 40% of emitting ticks, drawn from the level random.
            if (lvl.f_46441_.m_188501_() < 0.40f)
                lvl.m_8767_(ParticleTypes.f_175830_, baseX, baseY + 0.10D, baseZ, 1, 0.035D, 0.08D, 0.035D, 0.01D);
        } else if ("Mist".equalsIgnoreCase(flameType)) {
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(0.55f, 0.40f, 0.90f), 1.22f, 6, 0.095D, 0.28D);
            if (lvl.f_46441_.m_188501_() < 0.30f)
                lvl.m_8767_(ParticleTypes.f_123762_, baseX, baseY + 0.12D, baseZ, 1, 0.06D, 0.12D, 0.06D, 0.002D);
        } else if ("Sun".equalsIgnoreCase(flameType)) {
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(1.0f, 0.95f, 0.3f), 1.20f, 7, 0.085D, 0.28D);
            // Half the time a smaller white plume of 2 particles is layered 0.06 higher and spread
            // wider.
            if (lvl.f_46441_.m_188501_() < 0.5f)
                spawnDustPlumeUp(lvl, baseX, baseY + 0.06D, baseZ, new Vector3f(1.0f, 1.0f, 1.0f), 0.9f, 2, 0.10D, 0.30D);
        } else if ("Cloud".equalsIgnoreCase(flameType)) {
            // Cloud always draws two plumes, a tight one and a larger, wider one, 12 particles in
            // all.
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(0.7f, 0.3f, 0.95f), 1.06f, 6, 0.075D, 0.24D);
            spawnDustPlumeUp(lvl, baseX, baseY, baseZ, new Vector3f(0.95f, 0.55f, 0.90f), 1.32f, 6, 0.11D, 0.28D);
        }
    }

    // Upward dust plume: each particle spawned once at a random offset
    private static void spawnDustPlumeUp(ServerLevel lvl, double x, double y, double z,
                                         Vector3f color, float size, int amount,
                                         double radiusXZ, double riseY) {
        DustParticleOptions dust = new DustParticleOptions(color, size);

        for (int i = 0; i < amount; i++) {
            // small random spread around the base point
            double ox = (lvl.f_46441_.m_188500_() - 0.5D) * radiusXZ * 2.0D;
            double oy = lvl.f_46441_.m_188500_() * riseY;                 // upward bias
            double oz = (lvl.f_46441_.m_188500_() - 0.5D) * radiusXZ * 2.0D;

            // Count 1 with zero spread and speed puts each particle exactly at its offset; with
            // radiusXZ 0.085 and riseY 0.26, each particle lands within 0.085 blocks sideways and
            // 0 to 0.26 blocks above the base.
            lvl.m_8767_(dust, x + ox, y + oy, z + oz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }
}
