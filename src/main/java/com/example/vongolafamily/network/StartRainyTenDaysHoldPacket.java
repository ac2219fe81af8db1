/*
 * Marks the sender as holding the Rainy Every 10 Days form by setting a persistent-data flag on
 * the server. The flag is set only when the player is not frozen and has a flame capability. The
 * player must also pass the Rain ring requirement, have a Rain flame type in any letter case and
 * have that Shigure form selected. If any check fails, the flag is left unchanged.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StartRainyTenDaysHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StartRainyTenDaysHoldPacket msg, FriendlyByteBuf buf) {}
    public static StartRainyTenDaysHoldPacket decode(FriendlyByteBuf buf) { return new StartRainyTenDaysHoldPacket(); }

    public static void handle(StartRainyTenDaysHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            if (isFrozen(sp)) return;

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(cap -> {
                // A null flame type becomes an empty string, which then fails the Rain comparison
                // below.
                String flameType = cap.getFlameType() == null ? "" : cap.getFlameType();
                if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Rain")) return;
                if (!"Rain".equalsIgnoreCase(flameType)) return;
                if (cap.getShigureForm() != IFlame.ShigureForm.RAINY_EVERY_10_DAYS) return;
                // This handler only ever writes true; nothing here clears the hold flag.
                sp.getPersistentData().m_128379_("vongolafamily_rainy10_hold", true);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
