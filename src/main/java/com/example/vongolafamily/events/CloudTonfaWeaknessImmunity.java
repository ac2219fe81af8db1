/*
 * At the end of each server player tick, removes one specific mob effect from players whose flame
 * type is Cloud, ignoring case. A player without the flame capability is left alone because the
 * flag stays false; the check repeats every tick, so the effect is removed on the tick it is
 * found.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class CloudTonfaWeaknessImmunity {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        // Only Cloud flame wielders get immunity (while they own/bear the flame)
        boolean[] isCloud = { false };
        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String flameType = flame.getFlameType();
            isCloud[0] = flameType != null && flameType.equalsIgnoreCase("Cloud");
        });
        if (!isCloud[0]) return;

        // Strip Weakness as soon as it appears
        if (sp.m_21023_(MobEffects.f_19613_)) {
            sp.m_21195_(MobEffects.f_19613_);
        }
    }
}
