/*
 * Cancels fall events for server players who meet the Ninjago requirements when the fall distance
 * is at most 12 blocks, so those landings are not processed further. Longer falls, players who
 * fail the requirements, and non-player entities pass through unchanged.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NinjagoEvents {

    private static final float SAFE_FALL_DISTANCE = 12.0f;

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        if (!NinjagoRequirements.meetsAll(sp)) return;

        if (event.getDistance() <= SAFE_FALL_DISTANCE) {
            event.setCanceled(true);
        }
    }
}
