/*
 * On the server, sendTo asks the Curios API whether the player wears any VongolaRingItem and sends
 * the answer to that player alone. On the client, the handler stores it in ClientRingData. The
 * wire format is a single boolean, and each packet replaces the client's earlier value.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.client.ClientRingData;
import com.example.vongolafamily.item.VongolaRingItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Sync packet to update client ring data with whether any ring is equipped
 */
public class SyncRingEquippedPacket {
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
        ctx.get().enqueueWork(() -> {
            // Update client-side ring data
            ClientRingData.setHasAnyRingEquipped(msg.hasAnyRingEquipped);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Tells the player's client whether any ring is worn, for the first-person ring.
     */
    public static void sendTo(ServerPlayer sp) {
        // findFirstCurio stops at the first match, so wearing two rings gives the same true as
        // one, and a player with none gives false.
        boolean any = CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, stack -> stack.m_41720_() instanceof VongolaRingItem)
                .isPresent();
        // PacketDistributor.PLAYER targets only sp, so other clients never receive this player's
        // ring state.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new SyncRingEquippedPacket(any));
    }
}
