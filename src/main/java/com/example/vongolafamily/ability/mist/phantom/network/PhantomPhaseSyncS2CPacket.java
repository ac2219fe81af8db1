/*
 * Carries the phase state from server to client as an active flag, a phase end tick and a cooldown
 * end tick, all absolute game times. The client stores them as a whole in PhantomPhaseClientState.
 */
package com.example.vongolafamily.ability.mist.phantom.network;

import com.example.vongolafamily.ability.mist.phantom.client.PhantomPhaseClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PhantomPhaseSyncS2CPacket {
    private final boolean active;
    private final long phaseEndTick;
    private final long cooldownEndTick;

    public PhantomPhaseSyncS2CPacket(boolean active, long phaseEndTick, long cooldownEndTick) {
        this.active = active;
        this.phaseEndTick = phaseEndTick;
        this.cooldownEndTick = cooldownEndTick;
    }

    public static void encode(PhantomPhaseSyncS2CPacket msg, FriendlyByteBuf buf) {
        // Field order must match decode: one boolean, then two longs, 17 bytes in all.
        buf.writeBoolean(msg.active);
        buf.writeLong(msg.phaseEndTick);
        buf.writeLong(msg.cooldownEndTick);
    }

    public static PhantomPhaseSyncS2CPacket decode(FriendlyByteBuf buf) {
        boolean active = buf.readBoolean();
        long phaseEnd = buf.readLong();
        long cooldownEnd = buf.readLong();
        return new PhantomPhaseSyncS2CPacket(active, phaseEnd, cooldownEnd);
    }

    public static void handle(PhantomPhaseSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Each packet overwrites all three values on the client main thread, so an inactive sync
        // removes the HUD duration bar at once.
        ctx.enqueueWork(() -> PhantomPhaseClientState.setFromServer(msg.active, msg.phaseEndTick, msg.cooldownEndTick));
        ctx.setPacketHandled(true);
    }
}
