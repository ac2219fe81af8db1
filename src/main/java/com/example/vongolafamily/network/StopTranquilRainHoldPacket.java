/*
 * On the server, releases the sender's Tranquil Rain hold by setting vongolafamily_tranquil_hold
 * to false. The message carries no payload. The freeze check leads to the same clearing step, so a
 * frozen player is never stuck holding.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StopTranquilRainHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * Frozen means FROZEN is set and the current time has not yet passed FROZEN_END; the keys are
     * only read here.
     */
    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StopTranquilRainHoldPacket msg, FriendlyByteBuf buf) {}
    public static StopTranquilRainHoldPacket decode(FriendlyByteBuf buf) { return new StopTranquilRainHoldPacket(); }

    public static void handle(StopTranquilRainHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // allow stopping even if frozen
            if (isFrozen(sp)) {
                sp.getPersistentData().m_128379_("vongolafamily_tranquil_hold", false);
                return;
            }

            sp.getPersistentData().m_128379_("vongolafamily_tranquil_hold", false);
        });
        ctx.get().setPacketHandled(true);
    }
}
