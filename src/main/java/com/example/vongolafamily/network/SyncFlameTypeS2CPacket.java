/*
 * Carries a flame type string from server to client and stores it in the local player's
 * FlameCapability. The string is written and read with a 64-character limit. The handler runs as
 * queued work and does nothing if no local player exists yet or the capability is absent.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SyncFlameTypeS2CPacket {
    private final String flameType;

    public SyncFlameTypeS2CPacket(String flameType) {
        this.flameType = flameType;
    }

    public SyncFlameTypeS2CPacket(FriendlyByteBuf buf) {
        // Must use the same 64 limit as toBytes, or the read and write sides would disagree on the
        // accepted length.
        this.flameType = buf.m_130136_(64);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130072_(this.flameType, 64);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            // CLIENT SIDE
            Player player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;

            player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                flame.setFlameType(flameType);
            });
        });
        ctx.setPacketHandled(true);
        // Returns true after marking the context handled; the capability update itself runs later
        // as queued work.
        return true;
    }

    public String getFlameType() {
        return flameType;
    }
}
