package com.example.vongolafamily.network;

import com.example.vongolafamily.client.ClientRingData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sync packet to update client ring data with whether any ring is equipped
 */
public class SyncRingEquippedPacket {
    /**
     * The only field, sent as a single boolean.
     */
    private final boolean hasAnyRingEquipped;

    public SyncRingEquippedPacket(boolean hasAnyRingEquipped) {
        this.hasAnyRingEquipped = hasAnyRingEquipped;
    }

    public static void encode(SyncRingEquippedPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.hasAnyRingEquipped);
    }

    public static SyncRingEquippedPacket decode(FriendlyByteBuf buf) {
        return new SyncRingEquippedPacket(buf.readBoolean());
    }

    public static void handle(SyncRingEquippedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // No player check here: the value goes straight to ClientRingData, even before a local
        // player exists.
        ctx.get().enqueueWork(() -> {
            // Update client-side ring data
            ClientRingData.setHasAnyRingEquipped(msg.hasAnyRingEquipped);
        });
        ctx.get().setPacketHandled(true);
    }
}
