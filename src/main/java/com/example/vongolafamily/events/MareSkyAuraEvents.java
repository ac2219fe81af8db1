/*
 * Gives a player wearing ModItems.MARE_RING_SKY a self-applied effect and an area aura, and
 * records the aura's lasting part on each target in the long tag SKY_AURA_EXPIRE_TAG. On every
 * END-phase tick, applyDominionAura reaches each valid target within SKY_AURA_RADIUS. It refreshes
 * a short effect, sets the tag to now plus 10 and adds the shared attack-speed modifier once.
 * onLivingTick removes that modifier from any entity whose stored time has passed, and
 * onLivingHurt cuts the damage dealt by any attacker whose stored time is still current.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareSkyAuraEvents {

    private static final double SKY_AURA_RADIUS = 12.0D;
    private static final String SKY_AURA_EXPIRE_TAG = "vongolafamily_mare_sky_aura_expire";
    private static final UUID SKY_ATTACK_SPEED_UUID = UUID.fromString("e5df7a72-6d95-4ad8-b6b9-9d0a58c4f101");
    /**
     * One shared instance under a fixed UUID. MULTIPLY_TOTAL with -0.10 scales the final value by
     * 0.9, so 4.0 becomes 3.6.
     */
    private static final AttributeModifier SKY_ATTACK_SPEED_DEBUFF = new AttributeModifier(
            SKY_ATTACK_SPEED_UUID,
            "mare_sky_attack_speed_debuff",
            -0.10D,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    /**
     * Public, and matches any Curios slot that holds the item.
     */
    public static boolean hasSkyMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_SKY.get()))
                .isPresent();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!hasSkyMareRing(player)) return;

        applySkyPassives(player);
        applyDominionAura(player);
    }

    private static void applySkyPassives(ServerPlayer player) {
        // A 50-tick instance is given again once it has run out, so each one reaches its heal tick.
        if (!player.m_21023_(MobEffects.f_19605_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 50, 0, true, false, false));
        }
    }

    private static void applyDominionAura(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        AABB box = player.m_20191_().m_82400_(SKY_AURA_RADIUS);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, target -> isValidSkyAuraTarget(player, target));

        for (LivingEntity target : targets) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, true, false, false));
            // Written on every tick the target stays in range, so the stored time keeps moving
            // forward. Once the target leaves range, the modifier lasts at most ten more ticks.
            target.getPersistentData().m_128356_(SKY_AURA_EXPIRE_TAG, level.m_46467_() + 10L);

            AttributeInstance attackSpeed = target.m_21051_(Attributes.f_22283_);
            if (attackSpeed != null && attackSpeed.m_22111_(SKY_ATTACK_SPEED_UUID) == null) {
                // The presence check keeps the shared modifier from being added a second time.
                attackSpeed.m_22118_(SKY_ATTACK_SPEED_DEBUFF);
            }
        }
    }

    private static boolean isValidSkyAuraTarget(ServerPlayer source, LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        if (target == source) return false;
        // Compared against 12 × 12 = 144, a squared value.
        if (target.m_20280_(source) > (SKY_AURA_RADIUS * SKY_AURA_RADIUS)) return false;

        // Players for whom m_7500_ or m_5833_ is true are left out, as are players linked to the
        // source by m_7307_ in either direction. Every other living entity is a target, hostile or
        // not.
        if (target instanceof Player targetPlayer) {
            if (targetPlayer.m_7500_() || targetPlayer.m_5833_()) return false;
            if (targetPlayer.m_7307_(source) || source.m_7307_(targetPlayer)) return false;
            return true;
        }

        return true;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.f_19853_.f_46443_) return;

        // Entities without this attribute are skipped before the tag is read.
        AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_);
        if (attackSpeed == null) return;

        long expireTime = entity.getPersistentData().m_128454_(SKY_AURA_EXPIRE_TAG);
        long now = entity.f_19853_.m_46467_();

        // Equal still counts as active. A stored time of 1010 keeps the modifier through tick
        // 1010, and it is removed at 1011.
        if (now <= expireTime) return;

        if (attackSpeed.m_22111_(SKY_ATTACK_SPEED_UUID) != null) {
            attackSpeed.m_22120_(SKY_ATTACK_SPEED_UUID);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // The check is on the attacker from m_7639_, so the cut applies to hits a tagged entity
        // deals, not to hits it takes.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker.f_19853_.f_46443_) return;

        long expireTime = attacker.getPersistentData().m_128454_(SKY_AURA_EXPIRE_TAG);
        long now = attacker.f_19853_.m_46467_();

        // Within the window, a hit for 8.0 becomes 7.2.
        if (now > expireTime) return;

        event.setAmount(event.getAmount() * 0.90F);
    }
}
