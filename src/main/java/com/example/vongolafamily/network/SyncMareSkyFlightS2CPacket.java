/*
 * Has the same wire format and handling as SyncMareSkyFlightPacket: two longs, charge then max,
 * written to the same client persistent-data keys. Whichever of the two classes arrives last
 * decides the stored values.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-side sync packet for sky flight chargeTicks + maxTicks.
 */
public class SyncMareSkyFlightS2CPacket {
    /**
     * Both values are copied into persistent data unchecked; nothing here keeps the charge within
     * the max or non-negative.
     */
    private final long chargeTicks;
    private final long maxTicks;

    public SyncMareSkyFlightS2CPacket(long chargeTicks, long maxTicks) {
        this.chargeTicks = chargeTicks;
        this.maxTicks = maxTicks;
    }

    public static void encode(SyncMareSkyFlightS2CPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.chargeTicks);
        buf.writeLong(msg.maxTicks);
    }

    public static SyncMareSkyFlightS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncMareSkyFlightS2CPacket(buf.readLong(), buf.readLong());
    }

    public static void handle(SyncMareSkyFlightS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The local player may not exist yet, e.g. while joining; the update is then dropped
            // and not retried.
            if (mc.f_91074_ == null) return;

            mc.f_91074_.getPersistentData().m_128356_("vongolafamily_client_sky_flight_charge", msg.chargeTicks);
            mc.f_91074_.getPersistentData().m_128356_("vongolafamily_client_sky_flight_max", msg.maxTicks);
        });
        ctx.get().setPacketHandled(true);
    }
}
