/*
 * Carries three ints, level, xp and needed, from server to client and stores them in
 * ClientHyperWillData on the client's main thread.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.client.ClientHyperWillData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncHyperWillDataS2CPacket {

    private final int level;
    private final int xp;
    private final int needed;

    public SyncHyperWillDataS2CPacket(int level, int xp, int needed) {
        this.level = level;
        this.xp = xp;
        this.needed = needed;
    }

    public static void encode(SyncHyperWillDataS2CPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.level);
        buf.writeInt(msg.xp);
        buf.writeInt(msg.needed);
    }

    /**
     * Java evaluates arguments left to right, so the three reads line up with the write order in
     * encode: level, xp, needed.
     */
    public static SyncHyperWillDataS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncHyperWillDataS2CPacket(buf.readInt(), buf.readInt(), buf.readInt());
    }

    public static void handle(SyncHyperWillDataS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // There is no client-side null check; ClientHyperWillData.set is called whenever the
        // queued work runs.
        ctx.get().enqueueWork(() -> ClientHyperWillData.set(msg.level, msg.xp, msg.needed));
        ctx.get().setPacketHandled(true);
    }
}
