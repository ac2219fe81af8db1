/*
 * Clears hold-ability flags when no recent hold heartbeat has been recorded, by comparing world
 * time with the heartbeat tick in each server player's persistent data.
 */
package com.example.vongolafamily.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class HoldAbilityServerTick {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        long now = sp.f_19853_.m_46467_();
        var tag = sp.getPersistentData();

        long lastHb = tag.m_128454_("vongolafamily_hold_hb");
        // The flags are cleared if more than 10 ticks have passed since the last heartbeat. A
        // missing heartbeat reads as 0, so once world time passes 10 the flags are cleared every
        // tick.
        if (now - lastHb > 10L) {
            // No recent hold heartbeat: clear the hold flags.
            emergencyClear(tag);
        }
    }

    private static void emergencyClear(CompoundTag tag) {
        tag.m_128379_("vongolafamily_tranquil_hold", false);
        tag.m_128379_("vongolafamily_rainy10_hold", false);
        // Clearing this flag also halts the Electtrico Cornata dash, because its tick handler
        // returns early when the flag is false.
        tag.m_128379_("vongolafamily_electtrico_cornata_active", false);
    }
}
