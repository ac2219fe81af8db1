/*
 * Gives a player who has ModItems.MARE_RING_RAIN in a Curios slot a set of passives: onPlayerTick
 * runs the per-tick and periodic work, while onLivingHurt and onLivingKnockback scale what the
 * player receives. Every handler first calls isWearingRainRing, so removing the ring stops all of
 * it at once. No state is kept between ticks, and the timed effects simply run out when they are
 * no longer refreshed. The tick handler acts only in the END phase and returns early when
 * f_19853_.f_46443_ is set.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareRainRingEvents {
    private static final double RAIN_AURA_RADIUS = 6.0D;
    /**
     * Incoming damage is scaled rather than cut by a flat amount, so a 10.0 hit becomes 8.5.
     */
    private static final float WATER_BODY_DAMAGE_MULTIPLIER = 0.85f;
    /**
     * A knockback strength of 0.4 becomes 0.1.
     */
    private static final float TRANQUIL_MIND_KNOCKBACK_MULTIPLIER = 0.25f;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (event.phase != TickEvent.Phase.END) return;
        if (player.f_19853_.f_46443_) return;

        if (!isWearingRainRing(player)) return;

        // Called on every tick, unlike the aura and particles below. Its 10-tick effect lasts only
        // while m_20071_ keeps returning true.
        applyWetSpeedBoost(player);
        // The aura effect lasts 40 ticks but is reapplied every 20, so a target that stays in
        // range never sees it run out. This check and the particle check both fire on ticks
        // divisible by 40.
        if (player.f_19797_ % 20 == 0) { // áp hiệu ứng mỗi giây
            applyRainAura(player);
        }
        if (player.f_19797_ % 8 == 0) { // cứ 8 tick spawn 1 lần cho đỡ spam
            spawnRainRingAuraParticles(player);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingRainRing(player)) return;

        event.setAmount(event.getAmount() * WATER_BODY_DAMAGE_MULTIPLIER);
    }

    @SubscribeEvent
    public static void onLivingKnockback(LivingKnockBackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingRainRing(player)) return;

        event.setStrength(event.getStrength() * TRANQUIL_MIND_KNOCKBACK_MULTIPLIER);
    }

    private static void applyRainAura(Player player) {
        AABB area = player.m_20191_().m_82400_(RAIN_AURA_RADIUS);
       

        // Only entities that pass isValidRainAuraTarget come back, so the player and anything that
        // is not an Enemy are left out.
        List<LivingEntity> nearbyEntities = player.f_19853_.m_6443_(
                LivingEntity.class,
                area,
                target -> isValidRainAuraTarget(player, target)
        );

         for (LivingEntity target : nearbyEntities) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40,0,false, false, false));
         }
    }

    private static void applyWetSpeedBoost(Player player) {
        if (player.m_20071_()) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19596_,
                    10,
                    0,
                    false,
                    false,
                    false
            ));
        }
    }

    private static boolean isValidRainAuraTarget(Player player, LivingEntity target) {
        // Dead or missing entries are rejected before the identity and type checks.
        if (target == null || !target.m_6084_()) return false;
        if (target == player) return false;

        return target instanceof Enemy;
    }

    private static void spawnRainRingAuraParticles(Player player) {
    if (!(player.f_19853_ instanceof ServerLevel serverLevel)) return;

    double x = player.m_20185_();
    double y = player.m_20186_() + 1.0D;
    double z = player.m_20189_();

    // Hạt mưa bao quanh người chơi
    for (int i = 0; i < 3; i++) {
        // The horizontal offsets are centred on the player, so a roll of 0.75 gives (0.75 - 0.5) *
        // 0.8 = 0.2. The vertical offset is not centred, so it only adds height above y.
        double offsetX = (player.m_217043_().m_188500_() - 0.5D) * 0.8D;
        double offsetY = player.m_217043_().m_188500_() * 0.8D;
        double offsetZ = (player.m_217043_().m_188500_() - 0.5D) * 0.8D;

        // A count of 1 with zero spread and zero speed puts each particle exactly at the computed
        // point.
        serverLevel.m_8767_(
                ParticleTypes.f_123795_,
                x + offsetX,
                y + offsetY,
                z + offsetZ,
                1,
                0.0D, 0.0D, 0.0D,
                0.0D
        );
    }

    // Bong bóng nước nhỏ hơn, dịu mắt
    for (int i = 0; i < 2; i++) {
        // The second pass spreads the particles a little wider (0.9) and lifts every point by an
        // extra 0.2.
        double offsetX = (player.m_217043_().m_188500_() - 0.5D) * 0.9D;
        double offsetY = player.m_217043_().m_188500_() * 0.8D + 0.2D;
        double offsetZ = (player.m_217043_().m_188500_() - 0.5D) * 0.9D;

        serverLevel.m_8767_(
                ParticleTypes.f_123804_,
                x + offsetX,
                y + offsetY,
                z + offsetZ,
                1,
                0.0D, 0.0D, 0.0D,
                0.0D
        );
    }
}

    /**
     * Matches by item through Curios, so any slot that holds the ring counts. The lookup runs on
     * each handled event, which includes every tick for every player.
     */
    private static boolean isWearingRainRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, ModItems.MARE_RING_RAIN.get())
                .isPresent();
    }
}
