/*
 * Ends the held Electtrico Cornata ability for the sending player on the server by setting its
 * active and sound-played flags to false in persistent data. The message has no payload. The
 * freeze is checked first, but both branches clear the same two flags, so a frozen player can
 * still stop the hold.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StopElecttricoCornataHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * True only while FROZEN is set and the current time has not passed FROZEN_END; unlike the
     * start packet it only reads the keys and never removes expired ones.
     */
    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StopElecttricoCornataHoldPacket msg, FriendlyByteBuf buf) {}
    public static StopElecttricoCornataHoldPacket decode(FriendlyByteBuf buf) { return new StopElecttricoCornataHoldPacket(); }

    public static void handle(StopElecttricoCornataHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // allow stopping even if frozen
            if (isFrozen(sp)) {
                sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_active", false);
                sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_sound_played", false);
                return;
            }

            sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_active", false);
            sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_sound_played", false);
        });
        ctx.get().setPacketHandled(true);
    }
}
