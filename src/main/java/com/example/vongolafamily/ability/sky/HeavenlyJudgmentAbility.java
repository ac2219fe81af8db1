/*
 * Casts a delayed strike around the player. tryUse requires flight and the ring, checks the
 * cooldown, and then stores an active flag, a trigger tick 60 ticks ahead and the cooldown end.
 * The tick handler waits for the trigger tick and clears the flag. It then hits each living entity
 * within a cube around the player's position at that moment with a particle column, 16 damage and
 * an explosion. The ring and flight are checked only when casting, not when the strike lands.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class HeavenlyJudgmentAbility {

    private static final String ACTIVE_TAG = "vongolafamily_heavenly_judgment_active";
    private static final String TIMER_TAG = "vongolafamily_heavenly_judgment_timer";
    private static final String COOLDOWN_TAG = "vongolafamily_heavenly_judgment_cd";

    /**
     * A 3 s delay at 20 ticks per second; the 60 s cooldown is counted from the cast, not from the
     * strike.
     */
    private static final int DELAY_TICKS = 60;
    private static final int COOLDOWN_TICKS = 1200;
    private static final double RADIUS = 12.0D;
    private static final float DAMAGE = 16.0F;

    public static void tryUse(ServerPlayer player) {
        // The flight check comes before the ring check, so a grounded player sees the flight
        // message even without the ring.
        if (!player.m_150110_().f_35935_) {
            player.m_5661_(Component.m_237113_("You must be flying to call Heavenly Judgment."), true);
            return;
        }

        if (!MareSkyAuraEvents.hasSkyMareRing(player)) {
            // Without the ring the call returns with no message and no state change.
            return;
        }

        long now = player.f_19853_.m_46467_();
        long cd = player.getPersistentData().m_128454_(COOLDOWN_TAG);

        if (now < cd) {
            // Integer division truncates: with 19 ticks left this shows 0 s, and with 39 ticks
            // left it shows 1 s.
            long sec = (cd - now) / 20L;
            player.m_5661_(Component.m_237113_("Heavenly Judgment cooldown: " + sec + "s"), true);
            return;
        }

        player.getPersistentData().m_128379_(ACTIVE_TAG, true);
        player.getPersistentData().m_128356_(TIMER_TAG, now + DELAY_TICKS);
        player.getPersistentData().m_128356_(COOLDOWN_TAG, now + COOLDOWN_TICKS);

        player.m_5661_(Component.m_237113_("Heavenly Judgment has been called."), true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        if (!player.getPersistentData().m_128471_(ACTIVE_TAG)) return;

        long now = level.m_46467_();
        long trigger = player.getPersistentData().m_128454_(TIMER_TAG);

        if (now < trigger) return;

        // The flag is cleared before any damage, so each cast strikes on only one tick.
        player.getPersistentData().m_128379_(ACTIVE_TAG, false);

        // The strike centres on where the player is now, which may differ from where they cast it.
        Vec3 center = player.m_20182_();

        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                new AABB(center.f_82479_ - RADIUS, center.f_82480_ - RADIUS, center.f_82481_ - RADIUS,
                        center.f_82479_ + RADIUS, center.f_82480_ + RADIUS, center.f_82481_ + RADIUS),
                e -> e.m_6084_() && e != player
        );

        for (LivingEntity target : targets) {
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0);

            spawnBeam(level, pos);

            target.m_6469_(DamageSource.m_19367_(player, player), DAMAGE);

            // One explosion per target at its mid-height, with the player as its source and no
            // block interaction.
            level.m_46511_(player, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    2.5F, Explosion.BlockInteraction.NONE);
        }
    }

    private static void spawnBeam(ServerLevel level, Vec3 pos) {

        DustParticleOptions white = new DustParticleOptions(
                new Vector3f(1, 1, 1),
                1.2F
        );

        // 20 particles placed 0.5 apart form a column rising 9.5 blocks above pos; the even steps
        // add a second particle type, 10 in all.
        for (int i = 0; i < 20; i++) {

            level.m_8767_(white,
                    pos.f_82479_,
                    pos.f_82480_ + i * 0.5D,
                    pos.f_82481_,
                    1, 0, 0, 0, 0);

            if (i % 2 == 0) {
                level.m_8767_(
                        ParticleTypes.f_123810_,
                        pos.f_82479_,
                        pos.f_82480_ + i * 0.5D,
                        pos.f_82481_,
                        1, 0, 0, 0, 0
                );
            }
        }
    }
}
