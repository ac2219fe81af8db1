/*
 * Turns the secondary-ability key into edge events. On the tick the key goes down, a
 * StartXBurnerChargePacket goes to the server, and on the tick it comes back up, a
 * StopXBurnerChargePacket goes. This runs only at the END phase, with a player and a level
 * present, no screen open, HYPER_WILL_MODE active and a client flame type of Sky.
 */
package com.example.vongolafamily.client;

import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.network.StartXBurnerChargePacket;
import com.example.vongolafamily.network.StopXBurnerChargePacket;
import com.example.vongolafamily.networking.ModMessages;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT)
public class SkyXBurnerKeyHandler {

    /**
     * Holds the key state from the previous tick that passed every gate. Comparing against it is
     * what makes each press send one packet instead of one per tick.
     */
    private static boolean wasDown = false;

    @SubscribeEvent
    public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // The early return while a screen is open leaves wasDown unchanged, so a release that
        // happens during a screen is only noticed after the screen closes.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // If any screen/inventory/menu is open, block the input
        if (mc.f_91080_ != null) return;

        LocalPlayer p = mc.f_91074_;
        // Resetting wasDown means no stop packet is sent if the effect ends while the key is held,
        // and a key still held afterwards counts as a new press.
        if (!p.m_21023_(ModEffects.HYPER_WILL_MODE.get())) {
            wasDown = false;
            return;
        }

        String flameType = ClientFlameData.getFlameType();
        if (flameType == null || !"Sky".equalsIgnoreCase(flameType)) {
            wasDown = false;
            return;
        }

        boolean down = RingKeyBindings.ACTIVATE_SECONDARY_ABILITY != null
                && RingKeyBindings.ACTIVATE_SECONDARY_ABILITY.m_90857_();

        // If the key is held across several ticks, only the first of them sends a start packet,
        // and nothing is sent again until the key is released.
        if (down && !wasDown) {
            ModMessages.sendToServer(new StartXBurnerChargePacket());
        }
        if (!down && wasDown) {
            ModMessages.sendToServer(new StopXBurnerChargePacket());
        }

        wasDown = down;
    }
}
