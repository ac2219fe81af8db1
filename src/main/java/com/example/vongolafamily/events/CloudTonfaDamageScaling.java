/*
 * Raises damage dealt by a server player holding the Cloud Tonfa while their flame type is Cloud.
 * The hurt amount is multiplied by 1 plus 0.30 for each active effect on the attacker whose type
 * fails the m_19486_ check, capped at 4.0; with no such effects the damage is left unchanged.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class CloudTonfaDamageScaling {

    // ~+30% per negative effect, capped
    private static final float BONUS_PER_NEG_EFFECT = 0.30f;
    private static final float MAX_MULTIPLIER = 4.0f;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only runs on the server side of the hurt entity's level.
        if (event.getEntity().f_19853_.f_46443_) return;

        if (!(event.getSource().m_7639_() instanceof ServerPlayer sp)) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;

        // Attacker must hold Cloud Tonfa
        if (!sp.m_21205_().m_150930_(ModItems.CLOUD_TONFA.get())) return;

        // Only while the player owns/bears Cloud
        boolean[] isCloud = { false };
        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String flameType = flame.getFlameType();
            isCloud[0] = (flameType != null) && flameType.equalsIgnoreCase("Cloud");
        });
        if (!isCloud[0]) return;

        // Count negative effects the player has right now
        int negativeCount = 0;
        for (MobEffectInstance inst : sp.m_21220_()) {
            if (inst == null) continue;
            if (!inst.m_19544_().m_19486_()) negativeCount++;
        }
        if (negativeCount <= 0) return;

        // Example: 3 counted effects give 1.9; the cap is reached at exactly 10 effects (1 + 3.0),
        // and more effects stay at 4.0.
        float multiplier = 1.0f + (BONUS_PER_NEG_EFFECT * negativeCount);
        if (multiplier > MAX_MULTIPLIER) multiplier = MAX_MULTIPLIER;

        event.setAmount(event.getAmount() * multiplier);
    }
}
