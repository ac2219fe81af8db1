/*
 * Runs the Lightning Spin, a held ability whose state lives in persistent data as absolute game
 * times. start records an end time MAX_HOLD_TICKS ahead unless a cooldown or a running spin blocks
 * it. serverTick, called every player tick, then pulls nearby living entities toward the player.
 * It also strikes and launches those within STRIKE_RADIUS and draws a particle tornado. stop
 * clears the end time and starts COOLDOWN_TICKS of cooldown, and it runs when a caller ends the
 * hold, when the player fails the requirements, or from serverTick on the last active tick.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.sound.ModSounds;
import com.mojang.math.Vector3f;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NinjagoLightningSpin {

    /**
     * 100 ticks, so a spin lasts at most five seconds; the cooldown is 400 ticks, or 20 seconds.
     */
    public static final int MAX_HOLD_TICKS = 20 * 5;
    public static final int COOLDOWN_TICKS = 20 * 20;

    public static final double PULL_RADIUS = 5.0;
    public static final double STRIKE_RADIUS = 1.5;

    /**
     * Added to each entity's velocity every tick along the unit vector toward the player, so the
     * pull builds up over successive ticks.
     */
    private static final double PULL_STRENGTH = 0.22;
    /**
     * On a strike, LAUNCH_V scales the horizontal push away from the player and LAUNCH_H becomes
     * the upward velocity.
     */
    private static final double LAUNCH_H = 0.85;
    private static final double LAUNCH_V = 2.30;

    private static final int STRIKE_I_FRAMES = 20;
    private static final float STRIKE_DAMAGE = 4.0f;

    /**
     * Entities struck within the last 20 ticks are neither pulled nor struck again.
     */
    private static final int RE_PULL_GRACE_TICKS = 20;

    private static final int LOOP_SOUND_EVERY_TICKS = 20;

    private static final String KEY_ACTIVE_UNTIL = "vongolafamily_ninjago_spin_active_until";

    private static final String KEY_CD_UNTIL = "vongolafamily_ninjago_spin_cd_until";

    /**
     * Stored on the struck entity's own persistent data; a missing key reads as 0, so an entity
     * never struck qualifies once game time reaches 20.
     */
    private static final String KEY_MOB_LAST_STRIKE = "vongolafamily_ninjago_spin_last_strike";

    private NinjagoLightningSpin() {}

    /**
     * stop writes 0, so a stopped spin reads as inactive.
     */
    public static boolean isActive(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();
        return sp.getPersistentData().m_128454_(KEY_ACTIVE_UNTIL) > now;
    }

    public static void start(ServerPlayer sp) {
        if (!NinjagoRequirements.meetsAll(sp)) return;

        long now = sp.f_19853_.m_46467_();
        long cdUntil = sp.getPersistentData().m_128454_(KEY_CD_UNTIL);
        if (now < cdUntil) {
            // Example: 30 ticks left gives 1.5, shown as 2s.
            int sec = (int) Math.ceil((cdUntil - now) / 20.0);
            sp.m_5661_(Component.m_237113_("Lightning Spin cooldown: " + sec + "s"), true);
            return;
        }

        // Calling start during a running spin does not extend its end time.
        if (isActive(sp)) return;

        sp.getPersistentData().m_128356_(KEY_ACTIVE_UNTIL, now + MAX_HOLD_TICKS);

        if (sp.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_,
                    sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    14, 0.35, 0.55, 0.35, 0.02);

            sl.m_5594_(null, sp.m_20183_(), ModSounds.NINJAGO_SPIN_LOOP.get(), SoundSource.PLAYERS, 0.35f, 1.0f);
        }
    }

    public static void stop(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();
        long activeUntil = sp.getPersistentData().m_128454_(KEY_ACTIVE_UNTIL);

        // Calling stop with no spin running does nothing, so the cooldown only starts for a spin
        // that was active.
        if (activeUntil <= now) return;

        sp.getPersistentData().m_128356_(KEY_ACTIVE_UNTIL, 0L);
        sp.getPersistentData().m_128356_(KEY_CD_UNTIL, now + COOLDOWN_TICKS);

        if (sp.f_19853_ instanceof ServerLevel sl) {
            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.35f, 1.6f);
        }
    }

    public static void serverTick(ServerPlayer sp) {
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        long now = sp.f_19853_.m_46467_();
        long activeUntil = sp.getPersistentData().m_128454_(KEY_ACTIVE_UNTIL);

        // Inactive players return here, before any requirement check or entity query.
        if (activeUntil <= now) return;

        if (!NinjagoRequirements.meetsAll(sp)) {
            stop(sp);
            return;
        }

        // Game time is a multiple of 20 once every 20 ticks, so this sound plays about once per
        // second.
        if ((now % LOOP_SOUND_EVERY_TICKS) == 0) {
            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12521_, SoundSource.PLAYERS, 0.35f, 1.6f);
        }

        spawnTornado(sl, sp);

        AABB box = sp.m_20191_().m_82400_(PULL_RADIUS);
        List<LivingEntity> mobs = sl.m_6443_(LivingEntity.class, box, target ->
                target.m_6084_() && target != sp
        );

        // The pull aims at a point 0.9 above the player's feet and measures from 0.5 above each
        // entity's feet.
        Vec3 center = sp.m_20182_().m_82520_(0.0, 0.9, 0.0);

        for (LivingEntity mob : mobs) {
            long lastStrike = mob.getPersistentData().m_128454_(KEY_MOB_LAST_STRIKE);
            if (now - lastStrike < RE_PULL_GRACE_TICKS) {
                // Recently launched mobs are not pulled back in right away
                continue;
            }

            Vec3 toPlayer = center.m_82546_(mob.m_20182_().m_82520_(0.0, 0.5, 0.0));
            double dist = toPlayer.m_82553_();
            // An entity at the centre point is skipped because its direction vector could not be
            // normalised.
            if (dist <= 0.001) continue;

            Vec3 pull = toPlayer.m_82541_().m_82490_(PULL_STRENGTH);
            mob.m_20256_(mob.m_20184_().m_82549_(pull));
            mob.f_19864_ = true;

            if (dist <= STRIKE_RADIUS && (now - lastStrike) >= RE_PULL_GRACE_TICKS) {

                // The strike time is recorded before the damage, so the grace check exempts this
                // entity for the next 20 ticks.
                mob.getPersistentData().m_128356_(KEY_MOB_LAST_STRIKE, now);

                mob.m_6469_(DamageSource.f_19306_, STRIKE_DAMAGE);

                sl.m_8767_(ParticleTypes.f_123810_,
                        mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                        6, 0.15, 0.35, 0.15, 0.01);
                sl.m_8767_(ParticleTypes.f_175830_,
                        mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                        10, 0.20, 0.40, 0.20, 0.03);

                sl.m_5594_(null, mob.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.45f, 1.8f);

                // Example: an entity 1 block east of the player is launched with velocity (2.3,
                // 0.85, 0); the vertical part of the away vector is discarded.
                Vec3 away = mob.m_20182_().m_82546_(sp.m_20182_()).m_82541_().m_82490_(LAUNCH_V);
                mob.m_20334_(away.f_82479_, LAUNCH_H, away.f_82481_);
                mob.f_19864_ = true;
            }
        }

        // True on the spin's last tick. Calling stop here starts the cooldown; the next tick would
        // return at the expiry check and never call stop. Example: started at 1000, the end time
        // is 1100 and stop runs at tick 1099.
        if (activeUntil <= now + 1) {
            stop(sp);
        }
    }

    private static void spawnTornado(ServerLevel sl, ServerPlayer sp) {

        DustParticleOptions blue = new DustParticleOptions(new Vector3f(0.20f, 0.60f, 1.00f), 1.0f);

        // The tornado is drawn only on every other tick of the player's tick count.
        if ((sp.f_19797_ % 2) != 0) return;

        double baseX = sp.m_20185_();
        double baseY = sp.m_20186_();
        double baseZ = sp.m_20189_();

        int layers = 6;
        int points = 16;

        // Stacked rotating rings that widen with height
        for (int i = 0; i < layers; i++) {
            // Layer i sits 0.10 + 0.30i above the feet with radius 0.25 + 0.20i, so the top layer
            // is at 1.60 with radius 1.25. Each layer's rotation is offset by 0.6 radians, and the
            // whole pattern turns 0.25 radians per tick.
            double y = baseY + 0.10 + (i * 0.30);
            double r = 0.25 + (i * 0.20);
            double rot = (sp.f_19797_ * 0.25) + (i * 0.60);

            for (int p = 0; p < points; p++) {
                // The 16 points are spaced 2π/16 apart. Each point gets two companions 0.15
                // radians either side, slightly inside or outside the radius and 0.03 up or down,
                // giving 48 particles per layer and 288 per drawn tick.
                double ang = rot + (p * (Math.PI * 2.0 / points));
                double x = baseX + Math.cos(ang) * r;
                double z = baseZ + Math.sin(ang) * r;

                sl.m_8767_(blue, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);

                double x2 = baseX + Math.cos(ang + 0.15) * (r * 0.98);
                double z2 = baseZ + Math.sin(ang + 0.15) * (r * 0.98);
                sl.m_8767_(blue, x2, y + 0.03, z2, 1, 0.0, 0.0, 0.0, 0.0);

                double x3 = baseX + Math.cos(ang - 0.15) * (r * 1.02);
                double z3 = baseZ + Math.sin(ang - 0.15) * (r * 1.02);
                sl.m_8767_(blue, x3, y - 0.03, z3, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        sl.m_8767_(ParticleTypes.f_175830_, baseX, baseY + 0.60, baseZ, 2, 0.25, 0.35, 0.25, 0.01);
    }
}
