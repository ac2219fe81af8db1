/*
 * Sets the Tranquil Rain hold flag for the sender on the server when the request passes every
 * check. The checks run in this order: not frozen and no active tranquil cooldown. Then, inside
 * the flame capability, come the Rain ring requirement and a Rain flame type in any letter case.
 * Last come the Shigure Soen Ryu sword as the stack from m_21205_ and Tranquil Rain as the
 * selected form.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StartTranquilRainHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StartTranquilRainHoldPacket msg, FriendlyByteBuf buf) {}
    public static StartTranquilRainHoldPacket decode(FriendlyByteBuf buf) { return new StartTranquilRainHoldPacket(); }

    public static void handle(StartTranquilRainHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            if (isFrozen(sp)) return;
            long now = sp.f_19853_.m_46467_();
            // The cooldown holds the tick from which use is allowed again. With it at 300, a
            // request at tick 299 is dropped and one at tick 300 passes. This handler reads the
            // value but never writes it.
            long cdUntil = sp.getPersistentData().m_128454_("vongolafamily_tranquil_cd");
            if (now < cdUntil) return;

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(cap -> {
                String flameType = cap.getFlameType() == null ? "" : cap.getFlameType();
                if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Rain")) return;
                if (!"Rain".equalsIgnoreCase(flameType)) return;
                if (!sp.m_21205_().m_150930_(ModItems.SHIGURE_SOEN_RYU_SWORD.get())) return;
                // Only TRANQUIL_RAIN is allowed
                if (cap.getShigureForm() != IFlame.ShigureForm.TRANQUIL_RAIN) return;
                // Only true is written here; nothing in this handler clears the flag.
                sp.getPersistentData().m_128379_("vongolafamily_tranquil_hold", true);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
