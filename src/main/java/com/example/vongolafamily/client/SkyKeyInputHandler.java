package com.example.vongolafamily.client;

import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.networking.packet.SkyAbilityInputC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT)
public class SkyKeyInputHandler {


    @SubscribeEvent
    public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
        // Only the END phase, so each client tick is handled once.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Both must be non-null; the first is the local player used below.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Key press (consumes one click per tick), read before the gates so that a press made
        // while a gate fails is not kept for later.
        boolean down = RingKeyBindings.ACTIVATE_RING_ABILITY != null
                && RingKeyBindings.ACTIVATE_RING_ABILITY.m_90859_();

        // Block all input while any GUI/screen is open (inventory, GUI, etc.)
        if (mc.f_91080_ != null) return;

        LocalPlayer p = mc.f_91074_;
        // No held state here to reset, unlike the X Burner handler.
        if (!p.m_21023_(ModEffects.HYPER_WILL_MODE.get())) return;

        String flameType = ClientFlameData.getFlameType();
        // A null flame type counts as not Sky, and the comparison ignores case.
        if (flameType == null || !"Sky".equalsIgnoreCase(flameType)) return;

        boolean shiftDown = mc.f_91066_.f_92090_.m_90857_(); // Shift detection

        // Shift is sampled only on the tick the press is read. Only PRESS is ever sent, with no
        // release.
        if (down) {
            if (shiftDown) {
                // Shift + key = Zero Point Primo
                SkyAbilityInputC2SPacket.send(
                        SkyAbilityInputC2SPacket.SkyAbilityType.ZERO_POINT_PRIMO,
                        SkyAbilityInputC2SPacket.InputAction.PRESS
                );
            } else {
                // Key alone = Zero Point Revised
                SkyAbilityInputC2SPacket.send(
                        SkyAbilityInputC2SPacket.SkyAbilityType.ZERO_POINT_REVISED,
                        SkyAbilityInputC2SPacket.InputAction.PRESS
                );
            }
        }
    }
}
