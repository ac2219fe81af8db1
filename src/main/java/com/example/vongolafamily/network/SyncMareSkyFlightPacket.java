/*
 * Sends a sky flight charge value and its maximum to the client as two longs. The client stores
 * them in the local player's persistent data under client-side keys for other code to read. Encode
 * and decode must keep the order charge first, then max. Nothing is stored when no local player is
 * present.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncMareSkyFlightPacket {
    private final long chargeTicks;
    private final long maxTicks;

    public SyncMareSkyFlightPacket(long chargeTicks, long maxTicks) {
        this.chargeTicks = chargeTicks;
        this.maxTicks = maxTicks;
    }

    public static void encode(SyncMareSkyFlightPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.chargeTicks);
        buf.writeLong(msg.maxTicks);
    }

    public static SyncMareSkyFlightPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first long read becomes chargeTicks,
        // matching encode.
        return new SyncMareSkyFlightPacket(buf.readLong(), buf.readLong());
    }

    public static void handle(SyncMareSkyFlightPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            mc.f_91074_.getPersistentData().m_128356_("vongolafamily_client_sky_flight_charge", msg.chargeTicks);
            mc.f_91074_.getPersistentData().m_128356_("vongolafamily_client_sky_flight_max", msg.maxTicks);
        });
        ctx.get().setPacketHandled(true);
    }
}
