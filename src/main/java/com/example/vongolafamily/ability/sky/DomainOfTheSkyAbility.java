/*
 * Runs a timed area ability fixed at the spot where the player stood when it was invoked. tryUse
 * checks for the ring, ground contact and cooldown, then writes an active flag, end tick, cooldown
 * tick and centre coordinates into the player's persistent data. The tick handler reads that data
 * every server tick. It renews effects on the owner and on targets, draws particles, and pushes
 * targets near the edge back inward. It ends the domain when its time is up or a check fails. The
 * hurt handler reads the same flag and centre to raise damage by 10% while the domain is active,
 * so the persistent tags are the only state the three paths share.
 */
package com.example.vongolafamily.ability.sky;

import com.example.vongolafamily.events.MareSkyAuraEvents;
import com.mojang.math.Vector3f;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class DomainOfTheSkyAbility {

    /**
     * Keys in the player's persistent data, written by tryUse and read by both event handlers;
     * clearDomain removes all of them except the cooldown key, so the cooldown outlasts the
     * domain.
     */
    private static final String ACTIVE_TAG = "vongolafamily_domain_of_the_sky_active";
    private static final String END_TICK_TAG = "vongolafamily_domain_of_the_sky_end";
    private static final String COOLDOWN_TAG = "vongolafamily_domain_of_the_sky_cd";
    private static final String CENTER_X_TAG = "vongolafamily_domain_of_the_sky_x";
    private static final String CENTER_Y_TAG = "vongolafamily_domain_of_the_sky_y";
    private static final String CENTER_Z_TAG = "vongolafamily_domain_of_the_sky_z";

    /**
     * Horizontal radius around the stored centre; the tick handler's vertical reach is set
     * separately at 8 blocks each way.
     */
    private static final double RADIUS = 20.0D;
    /**
     * At 20 ticks per second the domain lasts 12 s, and the 120 s cooldown is counted from
     * activation, so it includes those 12 s.
     */
    private static final int DURATION_TICKS = 240;
    private static final int COOLDOWN_TICKS = 2400;

    public static void tryUse(ServerPlayer player) {
        if (!MareSkyAuraEvents.hasSkyMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Sky Ring."), true);
            return;
        }

        if (!player.m_20096_()) {
            player.m_5661_(Component.m_237113_("You must be on the ground to invoke Domain of the Sky."), true);
            return;
        }

        // An absent cooldown tag reads as 0, so a player who has never used the ability passes
        // this check.
        long now = player.f_19853_.m_46467_();
        long cdEnd = player.getPersistentData().m_128454_(COOLDOWN_TAG);
        if (now < cdEnd) {
            // Rounds up so the message never shows 0 while still blocked: 21 ticks left gives (21
            // + 19) / 20 = 2 s, and 20 ticks gives 1 s.
            long seconds = (cdEnd - now + 19L) / 20L;
            player.m_5661_(Component.m_237113_("Domain of the Sky cooldown: " + seconds + "s"), true);
            return;
        }

        // The centre is captured once, and later ticks read the stored copy, so the domain stays
        // put while the owner moves.
        Vec3 center = player.m_20182_();

        player.getPersistentData().m_128379_(ACTIVE_TAG, true);
        player.getPersistentData().m_128356_(END_TICK_TAG, now + DURATION_TICKS);
        player.getPersistentData().m_128356_(COOLDOWN_TAG, now + COOLDOWN_TICKS);
        player.getPersistentData().m_128347_(CENTER_X_TAG, center.f_82479_);
        player.getPersistentData().m_128347_(CENTER_Y_TAG, center.f_82480_);
        player.getPersistentData().m_128347_(CENTER_Z_TAG, center.f_82481_);

        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2F, 0.65F);
            spawnActivationBurst(serverLevel, center);
        }

        player.m_5661_(Component.m_237113_("The heavens bend to your dominion."), true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase keeps the work to once per player tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player) || !(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        if (!player.getPersistentData().m_128471_(ACTIVE_TAG)) {
            return;
        }

        long now = level.m_46467_();
        long end = player.getPersistentData().m_128454_(END_TICK_TAG);

        // The ending check runs before any effect or push, so the final tick only clears the tags.
        if (now >= end || !player.m_6084_() || !MareSkyAuraEvents.hasSkyMareRing(player)) {
            clearDomain(player);
            return;
        }

        Vec3 center = getCenter(player);

        // Each effect lasts 40 ticks and is renewed every tick, so it lapses within 2 s after the
        // domain ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 0, true, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));

        spawnBoundaryParticles(level, center, now);
        spawnInteriorParticles(level, center, now);

        // The box is square with a 16-block vertical span. An entity in a corner, up to about 28.3
        // blocks out horizontally, is still selected, and because it is past the edge threshold it
        // is also pushed.
        AABB area = new AABB(
                center.f_82479_ - RADIUS,
                center.f_82480_ - 8.0D,
                center.f_82481_ - RADIUS,
                center.f_82479_ + RADIUS,
                center.f_82480_ + 8.0D,
                center.f_82481_ + RADIUS
        );

        List<LivingEntity> nearby = level.m_6443_(
                LivingEntity.class,
                area,
                target -> isValidTarget(player, target)
        );

        for (LivingEntity target : nearby) {
            double dx = target.m_20185_() - center.f_82479_;
            double dz = target.m_20189_() - center.f_82481_;
            // Horizontal distance only; the target's height is ignored here.
            double distance = Math.sqrt(dx * dx + dz * dz);

            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, true, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, true, false, false));

            // Near the edge: push the target back toward the center
            if (distance >= RADIUS - 1.2D) {
                double nx = distance <= 0.0001D ? 0.0D : dx / distance;
                double nz = distance <= 0.0001D ? 0.0D : dz / distance;
                target.m_20334_(
                        target.m_20184_().f_82479_ - nx * 1.15D,
                        0.25D,
                        target.m_20184_().f_82481_ - nz * 1.15D
                );
                target.f_19864_ = true;
                // Particles appear at 55% of the target's height, roughly its torso.
                spawnBarrierHit(level, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.55D, 0.0D));
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only hits whose source entity is a server player with an active domain are changed.
        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof ServerPlayer player)) {
            return;
        }

        if (!player.getPersistentData().m_128471_(ACTIVE_TAG)) {
            return;
        }

        Vec3 center = getCenter(player);
        LivingEntity target = event.getEntity();

        if (target == player) {
            return;
        }

        double dx = target.m_20185_() - center.f_82479_;
        double dz = target.m_20189_() - center.f_82481_;
        double distSq = dx * dx + dz * dz;

        // Comparing squared distances avoids a square root. There is no vertical limit here,
        // unlike the tick box. For example, 10 damage inside the circle becomes 11.
        if (distSq <= RADIUS * RADIUS) {
            event.setAmount(event.getAmount() * 1.10F);
        }
    }

    /**
     * Runs inside the entity query, so excluded entities never reach the push loop.
     */
    private static boolean isValidTarget(ServerPlayer owner, LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        if (target == owner) return false;
        if (target instanceof Player other) {
            if (other.m_7500_() || other.m_5833_()) return false;
            // Alliance is tested in both directions, so either side counting the other as an ally
            // excludes the target.
            if (other.m_7307_(owner) || owner.m_7307_(other)) return false;
        }
        return true;
    }

    private static Vec3 getCenter(ServerPlayer player) {
        return new Vec3(
                player.getPersistentData().m_128459_(CENTER_X_TAG),
                player.getPersistentData().m_128459_(CENTER_Y_TAG),
                player.getPersistentData().m_128459_(CENTER_Z_TAG)
        );
    }

    private static void spawnActivationBurst(ServerLevel level, Vec3 center) {
        DustParticleOptions white = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.5F);

        level.m_8767_(white, center.f_82479_, center.f_82480_ + 0.15D, center.f_82481_, 40, 1.20D, 0.20D, 1.20D, 0.01D);
        level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_ + 0.20D, center.f_82481_, 28, 1.00D, 0.20D, 1.00D, 0.01D);
    }

    /**
     * 54 points sit about 6.7 degrees apart. The ring turns 0.045 rad per game tick, about 140
     * ticks per full turn. Every second point adds a second particle type and every sixth point
     * adds a third.
     */
    private static void spawnBoundaryParticles(ServerLevel level, Vec3 center, long gameTime) {
        int ringPoints = 54;
        double spin = gameTime * 0.045D;

        for (int i = 0; i < ringPoints; i++) {
            double angle = spin + (2.0D * Math.PI * i / ringPoints);
            double x = center.f_82479_ + Math.cos(angle) * RADIUS;
            double z = center.f_82481_ + Math.sin(angle) * RADIUS;
            double y = center.f_82480_ + 0.08D;

            level.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.15F), x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.001D);

            if (i % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, x, y + 0.06D, z, 1, 0.015D, 0.015D, 0.015D, 0.001D);
            }

            if (i % 6 == 0) {
                level.m_8767_(ParticleTypes.f_175830_, x, y + 0.03D, z, 1, 0.01D, 0.01D, 0.01D, 0.0D);
            }
        }
    }

    private static void spawnInteriorParticles(ServerLevel level, Vec3 center, long gameTime) {
        // Interior particles are spawned only on even game ticks, which halves their rate.
        if (gameTime % 2L != 0L) {
            return;
        }

        for (int i = 0; i < 12; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            // A uniform radius packs points more densely toward the centre, and the 18.5 maximum
            // keeps them inside the boundary ring.
            double radius = level.f_46441_.m_188500_() * (RADIUS - 1.5D);
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            double y = center.f_82480_ + 0.08D;

            level.m_8767_(new DustParticleOptions(new Vector3f(0.96F, 0.96F, 1.0F), 0.8F), x, y, z, 1, 0.01D, 0.01D, 0.01D, 0.001D);

            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, x, y + 0.15D, z, 1, 0.01D, 0.08D, 0.01D, 0.001D);
            }
        }
    }

    private static void spawnBarrierHit(ServerLevel level, Vec3 pos) {
        level.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.25F), pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 0.12D, 0.12D, 0.12D, 0.01D);
        level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.10D, 0.10D, 0.10D, 0.0D);
    }

    /**
     * The cooldown tag is kept on purpose here so a new activation still waits out the full
     * cooldown.
     */
    private static void clearDomain(ServerPlayer player) {
        player.getPersistentData().m_128379_(ACTIVE_TAG, false);
        player.getPersistentData().m_128473_(END_TICK_TAG);
        player.getPersistentData().m_128473_(CENTER_X_TAG);
        player.getPersistentData().m_128473_(CENTER_Y_TAG);
        player.getPersistentData().m_128473_(CENTER_Z_TAG);
    }
}
