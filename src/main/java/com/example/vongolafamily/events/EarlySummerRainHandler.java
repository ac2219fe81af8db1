/*
 * Runs a delayed water slash on the server. Another handler sets a pending flag and a fire tick in
 * the player's persistent data. Once world time reaches that tick, the flag is cleared, and the
 * slash fires only for a Rain flame with the Shigure Soen Ryu sword in hand and the Early Summer
 * Rain form selected. fireRealSlash then draws the particle streak, plays a sound and hits living
 * entities in a 90-degree cone within 5 blocks.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class EarlySummerRainHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer sp)) return;

        if (!sp.getPersistentData().m_128471_("vongolafamily_early_summer_pending")) return;

        // A missing fire tick reads as 0, so a pending flag with no time fires on the first check.
        long fireTick = sp.getPersistentData().m_128454_("vongolafamily_early_summer_fire_tick");
        long now = sp.f_19853_.m_46467_();
        if (now < fireTick) return;

        // The flag is cleared before the flame, item and form checks, so a slash that fails them
        // is dropped, not retried next tick.
        sp.getPersistentData().m_128379_("vongolafamily_early_summer_pending", false);

        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String flameType = flame.getFlameType() == null ? "" : flame.getFlameType();
            if (!"Rain".equalsIgnoreCase(flameType)) return;

            if (!sp.m_21205_().m_150930_(ModItems.SHIGURE_SOEN_RYU_SWORD.get())) return;

            if (flame.getShigureForm() != IFlame.ShigureForm.EARLY_SUMMER_RAIN) return;

            // Perform the actual waterfall slash once the scheduled tick is reached
            fireRealSlash(sp);
        });
    }

    public static void fireRealSlash(ServerPlayer sp) {
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        // Release burst (visual + small sound)
        sl.m_8767_(ParticleTypes.f_123769_,
                sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                20, 0.35, 0.20, 0.35, 0.02);

        Vec3 look = sp.m_20154_().m_82541_();
        // The look vector crossed with world up points to the player's right; facing north, this
        // is east.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

        Vec3 center = sp.m_20182_().m_82520_(0, sp.m_20206_() * 0.60, 0).m_82549_(look.m_82490_(1.2));

        // Waterfall-style diagonal slash streak
        int points = 18;
        double halfLength = 1.6;

        for (int i = 0; i < points; i++) {
            double t = (i / (double) (points - 1)) * 2.0 - 1.0; // -1..+1

            // i = 0 gives t = -1 and i = 17 gives t = +1. The points run from 1.6 left and 0.96
            // below the centre to 1.6 right and 0.96 above, so the streak rises to the player's
            // right.
            Vec3 offset = right.m_82490_(t * halfLength)
                    .m_82520_(0, (t * halfLength) * 0.6, 0);

            Vec3 pos = center.m_82549_(offset);

            sl.m_8767_(ParticleTypes.f_123772_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);

            // Add a tiny bit of extra mist
            sl.m_8767_(ParticleTypes.f_123769_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }

        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.15f);

        double range = 5.0;
        double arcDegrees = 90.0;
        // cos(45°) ≈ 0.707, so a target must lie within 45 degrees of the look vector, which gives
        // a 90-degree cone.
        double arcDotThreshold = Math.cos(Math.toRadians(arcDegrees / 2.0));

        // The box is widened 5 blocks horizontally but only 2.5 vertically, and the distance check
        // below trims its corners to a 5-block reach.
        AABB area = sp.m_20191_().m_82377_(range, 2.5, range);

        for (Entity e : sp.f_19853_.m_6249_(sp, area, ent -> ent instanceof LivingEntity le && le.m_6084_() && le != sp)) {
            LivingEntity target = (LivingEntity) e;

            Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0)
                    .m_82546_(sp.m_20182_())
                    .m_82541_();

            double dot = look.m_82526_(toTarget);

            if (dot < arcDotThreshold) continue;
            if (target.m_20270_(sp) > range) continue;

            target.m_6469_(DamageSource.m_19344_(sp), 10.0f);
        }
    }
}
