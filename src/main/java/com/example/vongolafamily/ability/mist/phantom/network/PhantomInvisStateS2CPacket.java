/*
 * Server-to-client notice that one player's true invisibility turned on or off. The client stores
 * it in PhantomClientData, which the render hooks consult.
 */
package com.example.vongolafamily.ability.mist.phantom.network;

import com.example.vongolafamily.ability.mist.phantom.client.PhantomClientData;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PhantomInvisStateS2CPacket {
    private final UUID playerId;
    private final boolean enabled;

    public PhantomInvisStateS2CPacket(UUID playerId, boolean enabled) {
        this.playerId = playerId;
        this.enabled = enabled;
    }

    public static void encode(PhantomInvisStateS2CPacket msg, FriendlyByteBuf buf) {
        // The UUID is written first and the boolean second, and decode must read them in that same
        // order.
        buf.m_130077_(msg.playerId);
        buf.writeBoolean(msg.enabled);
    }

    public static PhantomInvisStateS2CPacket decode(FriendlyByteBuf buf) {
        UUID id = buf.m_130259_();
        boolean enabled = buf.readBoolean();
        return new PhantomInvisStateS2CPacket(id, enabled);
    }

    public static void handle(PhantomInvisStateS2CPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Skipped when no client level is loaded, so a packet that arrives outside a world
            // leaves the set unchanged.
            if (Minecraft.m_91087_().f_91073_ == null) return;
            // Keyed by the packet's UUID, so one message can update any tracked player, not only
            // the local one.
            PhantomClientData.setTrueInvisible(msg.playerId, msg.enabled);
        });
        ctx.setPacketHandled(true);
    }
}
