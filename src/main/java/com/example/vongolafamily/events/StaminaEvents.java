/*
 * Regenerates stamina for each server player. Every 20 ticks it adds 3 stamina with the Thunder
 * Set effect, or 2 without it. With Thunder Set, every 10 ticks it also turns up to 0.5 food
 * saturation into 1 stamina while stamina is below max. Current and max stamina are then sent to
 * the client at most once every 10 ticks.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.stamina.Stamina;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncStaminaS2CPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class StaminaEvents {

    /**
     * Persistent tick at or after which the next stamina sync may be sent.
     */
    private static final String KEY_NEXT_SYNC = "vongolafamily_stamina_next_sync";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        boolean thunderSet = player.m_21023_(ModEffects.THUNDER_SET.get());

        // Base regen, once per second
        int regenPerSecond = thunderSet ? 3 : 2;
        // The schedule uses level time, so all players regenerate on the same ticks.
        if (player.f_19853_.m_46467_() % 20 == 0) {
            Stamina.add(player, regenPerSecond);
        }

        // Thunder Set: convert hunger saturation into stamina
        if (thunderSet && player.f_19853_.m_46467_() % 10 == 0) {
            FoodData food = player.m_36324_();
            float sat = food.m_38722_();
            if (sat > 0f) {
                int curStam = Stamina.getCur(player);
                int maxStam = Stamina.getMax(player);
                if (curStam < maxStam) {
                    // Saturation 0.3 is fully used up and 2.0 drops to 1.5. Either way the gain is
                    // 1 stamina.
                    float take = Math.min(0.5f, sat);
                    food.m_38717_(sat - take);
                    Stamina.add(player, 1);
                }
            }
        }

        // Throttled sync
        long now = player.f_19853_.m_46467_();
        long next = player.getPersistentData().m_128454_(KEY_NEXT_SYNC);
        // An unset entry lets the first check through, and later syncs follow every 10 ticks,
        // whether or not stamina changed.
        if (now >= next) {
            player.getPersistentData().m_128356_(KEY_NEXT_SYNC, now + 10); // 0.5s
            ModMessages.sendToPlayer(
                    new SyncStaminaS2CPacket(Stamina.getCur(player), Stamina.getMax(player)),
                    player
            );
        }
    }
}
