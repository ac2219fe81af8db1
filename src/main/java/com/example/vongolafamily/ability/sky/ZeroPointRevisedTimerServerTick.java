/*
 * Shows the time left in the absorb window as a message to each server player at the end of every
 * tick, but only while the window is active and not yet expired. It reads the same keys as
 * ZeroPointRevisedEvents and never writes them, so expiry is left to that class.
 */
package com.example.vongolafamily.ability.sky;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZeroPointRevisedTimerServerTick {

    /**
     * These strings must match the keys in ZeroPointRevisedEvents, or the timer never sees the
     * window.
     */
    private static final String ZPR_ACTIVE = "vongolafamily_zpr_active";
    private static final String ZPR_END = "vongolafamily_zpr_end";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        if (!sp.getPersistentData().m_128471_(ZPR_ACTIVE)) return;

        long now = sp.f_19853_.m_46467_();
        long end = sp.getPersistentData().m_128454_(ZPR_END);
        // Once the window has passed its end, nothing is shown and nothing is cleared here.
        if (end <= 0 || now > end) return;

        // Game time advances 20 ticks per second.
        double secondsLeft = (end - now) / 20.0;

        // For example, 57 ticks left gives 2.85 seconds, printed with one decimal place in the
        // default locale's number format.
        sp.m_5661_(Component.m_237113_(
                "Zero Point Active: " + String.format("%.1f", secondsLeft) + "s"
        ), true);
    }
}
