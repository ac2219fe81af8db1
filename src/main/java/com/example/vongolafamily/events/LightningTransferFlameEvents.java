/*
 * When a server player with Lightning Transfer primed takes damage, drops Lightning Transfer Flame
 * items at their position. It then clears the primed state and starts the cooldown, so only one
 * hurt event is used. The damage itself is left unchanged.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.lightning.MareLightningAbilities;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class LightningTransferFlameEvents {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.f_19853_.f_46443_) return;
        if (!MareLightningAbilities.isLightningTransferPrimed(player)) return;

        // Three items drop when the source's m_19372_ check is true; otherwise one drops.
        int dropCount = event.getSource().m_19372_() ? 3 : 1;

        for (int i = 0; i < dropCount; i++) {
            ItemEntity itemEntity = new ItemEntity(
                    player.f_19853_,
                    player.m_20185_(),
                    player.m_20186_() + 1.0D,
                    player.m_20189_(),
                    new ItemStack(ModItems.LIGHTNING_TRANSFER_FLAME.get())
            );
            double spread = 0.25D;
            // Each item gets a random horizontal velocity from -0.125 to 0.125 on each axis and an
            // upward velocity from 0.2 to 0.35, so the drops scatter.
            itemEntity.m_20334_(
                    (player.m_217043_().m_188500_() - 0.5D) * spread,
                    0.2D + player.m_217043_().m_188500_() * 0.15D,
                    (player.m_217043_().m_188500_() - 0.5D) * spread
            );
            player.f_19853_.m_7967_(itemEntity);
        }

        MareLightningAbilities.clearLightningTransferPrimed(player);
        MareLightningAbilities.triggerLightningTransferCooldown(player);
    }
}
