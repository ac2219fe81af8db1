/*
 * Connects the Lightning Spin to Forge events. At the END phase of each server player tick it
 * calls NinjagoLightningSpin.serverTick. While a spin is active it scales incoming hurt damage by
 * DAMAGE_MULT; for example, 10 damage becomes 6.5.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NinjagoLightningSpinEvents {

    private static final float DAMAGE_MULT = 0.65f;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        NinjagoLightningSpin.serverTick(sp);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        if (NinjagoLightningSpin.isActive(sp)) {
            event.setAmount(event.getAmount() * DAMAGE_MULT);
        }
    }
}
