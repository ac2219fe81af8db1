/*
 * For players who meet the Ninjago requirements, cancels any attack whose source is the identical
 * DamageSource.f_19306_ instance and then calls m_20095_ on the player. That source is the same
 * one the nunchucks and Lightning Spin use for their damage. Other sources, and players who fail
 * the requirements, are left untouched.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NinjagoLightningNinjaEvents {

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        if (!NinjagoRequirements.meetsAll(sp)) return;

        if (event.getSource() == DamageSource.f_19306_) {
            event.setCanceled(true);
            sp.m_20095_();
        }
    }
}
