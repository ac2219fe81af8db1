/*
 * Scales damage dealt by a server player using the hyper level stored in their persistent data,
 * adding 4% per level.
 */
package com.example.vongolafamily.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class HyperWillCombatEvents {

    private static final String HW_LEVEL = "vongolafamily_hyper_level";
    private static final float BONUS_PER_LEVEL = 0.04f; // +4% per level

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer sp))
            return;

        int level = sp.getPersistentData().m_128451_(HW_LEVEL);
        // A level of 0 or below, which includes a missing key, leaves the damage unchanged.
        if (level <= 0)
            return;

        float base = event.getAmount();
        // Level 5 gives 1.2, so a 10-point hit becomes 12.
        float multiplier = 1.0f + (level * BONUS_PER_LEVEL); // 4% per level

        event.setAmount(base * multiplier);
    }

    private static int getHyperWillLevel(ServerPlayer sp) {
        return sp.getPersistentData().m_128451_(HW_LEVEL);
    }

}
