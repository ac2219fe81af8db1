/*
 * Carries one boolean from client to server: encode writes it and decode reads it back. The
 * handler queues an empty task and only marks the packet handled.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class XBurnerPacket {
    private final boolean active;

    public XBurnerPacket(boolean active) {
        this.active = active;
    }

    public static void encode(XBurnerPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.active);
    }

    public static XBurnerPacket decode(FriendlyByteBuf buf) {
        return new XBurnerPacket(buf.readBoolean());
    }

    public static void handle(XBurnerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Intentionally empty.
        });
        ctx.get().setPacketHandled(true);
    }
}
