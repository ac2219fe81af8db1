/*
 * Sends the server's cooldown end tick to the client as one long and stores it in
 * ClientAbilityData on the client's main thread, unless the Minecraft instance's f_91073_ or
 * f_91074_ is still null.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.client.ClientAbilityData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncAbilityCooldownS2CPacket {
    private final long cooldownEndTick;

    public SyncAbilityCooldownS2CPacket(long cooldownEndTick) {
        this.cooldownEndTick = cooldownEndTick;
    }

    public static void encode(SyncAbilityCooldownS2CPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.cooldownEndTick);
    }

    public static SyncAbilityCooldownS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncAbilityCooldownS2CPacket(buf.readLong());
    }

    public static void handle(SyncAbilityCooldownS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Until both are set the update is dropped rather than deferred, so a packet that
            // arrives too early is lost.
            if (mc.f_91073_ == null || mc.f_91074_ == null) return;

            ClientAbilityData.setCooldownEndClientTick(msg.cooldownEndTick);
        });
        // Marked handled at once, before the queued store runs.
        ctx.get().setPacketHandled(true);
    }
}
