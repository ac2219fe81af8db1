/*
 * Sends current and maximum stamina from server to client as two ints and hands them to
 * ClientStaminaData on the main thread.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.client.ClientStaminaData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncStaminaS2CPacket {
    private final int cur;
    private final int max;

    public SyncStaminaS2CPacket(int cur, int max) {
        this.cur = cur;
        this.max = max;
    }
    /**
     * Reads cur and then max, the same order in which toBytes writes them.
     */
    public SyncStaminaS2CPacket(FriendlyByteBuf buf) {
        this.cur = buf.readInt();
        this.max = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(cur);
        buf.writeInt(max);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            // No range check is made, so a cur above max or a negative value is stored as
            // received.
            ClientStaminaData.set(cur, max);
        });
        return true;
    }
}
