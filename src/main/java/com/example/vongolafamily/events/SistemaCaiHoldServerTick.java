/*
 * Runs a held Storm flame attack on each server tick for a player with a Storm flame. It is driven
 * by three persistent-data entries: a holding flag, a hold_storm flag, and a heartbeat tick that
 * must stay within ten ticks of now. The flame's mode picks the attack: a wither cone, a wider
 * storm-rain cone that adds slowness, weakness and throttled chip damage, or Storm Sun projectiles
 * that each cost one inventory item. The cone modes share a next-fire tick. Storm Sun instead
 * carries a fractional shot accumulator between ticks, and every cancel path resets these values
 * together.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.StormSunShotEntity;
import com.mojang.math.Vector3f;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SistemaCaiHoldServerTick {

    /**
     * Share of a Storm Sun shot earned on each tick. At 0.45 the accumulator goes 0.45, 0.90, then
     * 1.35, which fires a shot and leaves 0.35. That gives nine shots per twenty ticks.
     */
    private static final float SUN_SHOTS_PER_TICK = 0.45f;
    /**
     * Largest allowed gap between now and the vongolafamily_hold_hb heartbeat. With now at 110 and
     * the heartbeat at 99, the gap is 11 and the hold ends. A gap of exactly 10 keeps it.
     */
    private static final int HB_TIMEOUT_TICKS = 10;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the end phase, and only for server-side players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        // Players without an active hold skip all later work.
        if (!player.getPersistentData().m_128471_("vongolafamily_cai_holding")) return;

        // Losing hold_storm cancels the hold. The next-fire tick and the Storm Sun fraction are
        // cleared along with the holding flag, so the next hold starts with no cooldown and no
        // partial shot.
        if (!player.getPersistentData().m_128471_("vongolafamily_hold_storm")) {
            player.getPersistentData().m_128379_("vongolafamily_cai_holding", false);
            player.getPersistentData().m_128473_("vongolafamily_cai_hold_next");
            player.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
            return;
        }

        long now = player.f_19853_.m_46467_();
        long lastHb = player.getPersistentData().m_128454_("vongolafamily_hold_hb");
        // A stale heartbeat cancels the hold in the same way, so the hold ends once the heartbeat
        // stops being refreshed.
        if (now - lastHb > HB_TIMEOUT_TICKS) {
            player.getPersistentData().m_128379_("vongolafamily_cai_holding", false);
            player.getPersistentData().m_128473_("vongolafamily_cai_hold_next");
            player.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
            return;
        }

        // A non-Storm flame fires nothing but leaves the hold flags as they are. A missing
        // capability does the same.
        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String flameType = flame.getFlameType() == null ? "" : flame.getFlameType();
            if (!"Storm".equalsIgnoreCase(flameType)) return;

            IFlame.SistemaCaiMode mode = flame.getSistemaCaiMode();
            // A null mode falls back to the plain wither cone.
            if (mode == null) mode = IFlame.SistemaCaiMode.STORM;

            // Storm Sun runs every tick on its own accumulator and is not gated by the next-fire
            // tick below.
            if (mode == IFlame.SistemaCaiMode.STORM_SUN) {
                tickStormSun(player);
                return;
            }

            long next = player.getPersistentData().m_128454_("vongolafamily_cai_hold_next");
            if (now < next) return;

            // The next cone is allowed two ticks later. Firing at tick 100 skips 101 and fires
            // again at 102.
            player.getPersistentData().m_128356_("vongolafamily_cai_hold_next", now + 2L);

            switch (mode) {
                case STORM -> fireStormCone(player);
                case STORM_RAIN -> fireStormRainCone(player);
                default -> fireStormCone(player);
            }
        });
    }

    /**
     * Wither cone.
     */
    private static void fireStormCone(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.f_19853_;

        // The cone is sampled at points every 0.35 blocks along the look line, out to 14 blocks.
        // The radius grows linearly from 0.45 to 2.4. At d = 7, t = 0.5, so the radius is 0.45 +
        // 1.95 × 0.5 = 1.425.
        final double range = 14.0;
        final double step = 0.35;
        final double startRadius = 0.45;
        final double endRadius = 2.4;

        // Targets that stay in a cone firing every other tick get this 60-tick effect re-applied
        // long before it runs out.
        final int witherDuration = 60;
        final int witherAmplifier = 3;

        DustParticleOptions redDust = new DustParticleOptions(new Vector3f(1.0f, 0.05f, 0.05f), 1.6f);

        Vec3 look = player.m_20154_().m_82541_();
        // The first sample point sits 0.8 blocks ahead along the normalized look direction.
        Vec3 start = player.m_20299_(1.0f).m_82549_(look.m_82490_(0.8));

        for (double d = 0; d <= range; d += step) {
            double t = d / range;
            double radius = startRadius + (endRadius - startRadius) * t;
            Vec3 p = start.m_82549_(look.m_82490_(d));

            // The particle spread scales with the radius, so the cloud widens with the cone.
            level.m_8767_(redDust,
                    p.f_82479_, p.f_82480_, p.f_82481_,
                    18,
                    radius * 0.35, radius * 0.25, radius * 0.35,
                    0.01
            );

            // Each sample point checks a cube with half-width equal to the radius. The boxes
            // overlap, so a target near several points is collected once per point and receives
            // the effect once for each.
            AABB box = new AABB(
                    p.f_82479_ - radius, p.f_82480_ - radius, p.f_82481_ - radius,
                    p.f_82479_ + radius, p.f_82480_ + radius, p.f_82481_ + radius
            );

            // The predicate leaves out the caster, so the player never hits themself.
            List<LivingEntity> hits = level.m_6443_(
                    LivingEntity.class,
                    box,
                    living -> living.m_6084_() && living != player
            );

            for (LivingEntity target : hits) {
                if (!player.m_142582_(target)) continue;

                target.m_7292_(new MobEffectInstance(
                        MobEffects.f_19615_,
                        witherDuration,
                        witherAmplifier,
                        true, false, true
                ));
            }
        }
    }

    /**
     * Storm + Rain (Storm Flames) cone:
     * - heavy particle cloud (red + blue)
     * - applies Wither + Slowness + Weakness to everyone hit
     * - deals small 4 HP chip damage, but only once every 20 ticks (1s)
     */
    private static void fireStormRainCone(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.f_19853_;

        final double range = 14.0;
        final double step = 0.35;

        // This cone is wider than the plain one. At the far end the radius is 4.2, giving a box
        // 8.4 blocks across.
        final double startRadius = 0.65;
        final double endRadius = 4.2;

        final int duration = 60; // must be > tick rate since we refresh
        final int witherAmp = 1;   // Wither II feel
        final int slowAmp = 2;     // Slowness III feel
        final int weakAmp = 1;   // Weakness II feel

        DustParticleOptions redDust = new DustParticleOptions(new Vector3f(1.0f, 0.05f, 0.05f), 1.6f);
        DustParticleOptions blueDust = new DustParticleOptions(new Vector3f(0.15f, 0.35f, 1.0f), 1.6f);

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 start = player.m_20299_(1.0f).m_82549_(look.m_82490_(0.8));

        // The chip-damage gate is decided once per firing, before the loop. The 20-tick cooldown
        // is used up even when nothing is hit, and within that firing every hit target takes
        // damage.
        long now = player.f_19853_.m_46467_();
        boolean canChipDamage = now >= player.getPersistentData().m_128454_("vongolafamily_cai_rain_next_damage");
        if (canChipDamage) {
            player.getPersistentData().m_128356_("vongolafamily_cai_rain_next_damage", now + 20);
        }

        // One damage source, built from the player, is reused for every hit in this firing.
        DamageSource src = DamageSource.m_19344_(player);

        for (double d = 0; d <= range; d += step) {
            double t = d / range;
            double radius = startRadius + (endRadius - startRadius) * t;
            Vec3 p = start.m_82549_(look.m_82490_(d));

            // red + blue cloud
            level.m_8767_(redDust,
                    p.f_82479_, p.f_82480_, p.f_82481_,
                    9,
                    radius * 0.35, radius * 0.25, radius * 0.35,
                    0.01
            );
            // Red and blue each emit 9 particles per point, which matches the 18 per point of the
            // plain cone.
            level.m_8767_(blueDust,
                    p.f_82479_, p.f_82480_, p.f_82481_,
                    9,
                    radius * 0.35, radius * 0.25, radius * 0.35,
                    0.01
            );

            AABB box = new AABB(
                    p.f_82479_ - radius, p.f_82480_ - radius, p.f_82481_ - radius,
                    p.f_82479_ + radius, p.f_82480_ + radius, p.f_82481_ + radius
            );

            List<LivingEntity> hits = level.m_6443_(
                    LivingEntity.class,
                    box,
                    living -> living.m_6084_() && living != player
            );

            for (LivingEntity target : hits) {
                if (!player.m_142582_(target)) continue;

                // The three effects share one duration, so they all lapse 60 ticks after a
                // target's last hit.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, duration, witherAmp, true, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, slowAmp, true, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, weakAmp, true, false, true));

                if (canChipDamage) {
                    // The damage call is made once for each sample box the target falls in.
                    target.m_6469_(src, 4.0f); // 2 hearts
                }
            }
        }
    }

    /**
     * Storm Sun mode (hold).
     */
    private static void tickStormSun(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        // The fraction left over from earlier ticks comes back from persistent data.
        float accum = player.getPersistentData().m_128457_("vongolafamily_sun_accum");
        accum += SUN_SHOTS_PER_TICK;

        // The stored value is always below 1 and each tick adds 0.45, so the loop fires at most
        // one shot per tick.
        while (accum >= 1.0f) {
            accum -= 1.0f;

            // Each shot needs one item. With none left, the hold ends and the accumulator is
            // zeroed. The early return skips the save at the bottom.
            boolean hasNugget = player.m_150109_().m_36063_(Items.f_42749_.m_7968_());
            if (!hasNugget) {
                player.getPersistentData().m_128379_("vongolafamily_cai_holding", false);
                player.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
                return;
            }

            // One matching item is removed for each shot, chosen by the same item kind as the
            // check above.
            player.m_150109_().m_36022_(
                    s -> s.m_150930_(Items.f_42749_),
                    1,
                    player.f_36095_.m_39730_()
            );

            spawnStormSunShot(player, level);
        }

        // Saves the leftover fraction, e.g. 0.35, for the next tick.
        player.getPersistentData().m_128350_("vongolafamily_sun_accum", accum);
    }

    private static void spawnStormSunShot(ServerPlayer player, ServerLevel level) {
        StormSunShotEntity shot = new StormSunShotEntity(ModEntities.STORM_SUN_SHOT.get(), level);
        shot.m_5602_(player);

        Vec3 look = player.m_20154_().m_82541_();

        // Each axis of the look vector gets up to ±0.05 of jitter before it is renormalized, so
        // shots scatter slightly.
        double spread = 0.10;
        Vec3 dir = look.m_82520_(
                (level.f_46441_.m_188500_() - 0.5) * spread,
                (level.f_46441_.m_188500_() - 0.5) * spread,
                (level.f_46441_.m_188500_() - 0.5) * spread
        ).m_82541_();

        // Only x and z move 0.7 blocks along the direction, so the spawn height does not follow
        // the pitch.
        shot.m_6034_(player.m_20185_() + dir.f_82479_ * 0.7, player.m_20188_() - 0.1, player.m_20189_() + dir.f_82481_ * 0.7);

        double speed = 2.6;
        // The velocity is the jittered unit direction times 2.6.
        shot.m_20256_(dir.m_82490_(speed));

        level.m_7967_(shot);
    }
}
