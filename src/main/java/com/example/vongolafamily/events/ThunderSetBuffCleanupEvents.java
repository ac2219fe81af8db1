/*
 * Runs on each server player's end-of-tick to keep the THUNDER_SET effect and the thunder
 * attribute buffs in step. If the effect is present but the Lightning ring check fails, the effect
 * and the buffs are both removed. If the effect is absent, ThunderSetLogic.removeAttributeBuffs is
 * called on every tick so that no buffs stay behind without it.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.lightning.ThunderSetLogic;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.util.RingRequirementHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class ThunderSetBuffCleanupEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        // Server-side safety cleanup
        if (player.m_21023_(ModEffects.THUNDER_SET.get())
                && !RingRequirementHelper.hasRequiredFlameRing(player, "Lightning")) {

            // The effect is removed before the buffs, and the return keeps removeAttributeBuffs
            // from running a second time in the same tick.
            player.m_21195_(ModEffects.THUNDER_SET.get());
            ThunderSetLogic.removeAttributeBuffs(player);
            return;
        }

        // If effect isn't active, remove leftover thunder attribute mods
        if (!player.m_21023_(ModEffects.THUNDER_SET.get())) {
            // This runs on every tick that the effect is absent, not only once right after it
            // ends.
            ThunderSetLogic.removeAttributeBuffs(player);
        }
    }
}
