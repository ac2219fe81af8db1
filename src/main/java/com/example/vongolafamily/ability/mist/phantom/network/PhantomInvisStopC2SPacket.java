/*
 * Client request to end Phantom invisibility. Unlike the start packet, it runs no ring, flame or
 * sunlight check, so a sender can always turn the state off. The off state goes to the sender and
 * to everyone tracking them.
 */
package com.example.vongolafamily.ability.mist.phantom.network;

import com.example.vongolafamily.networking.ModMessages;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PhantomInvisStopC2SPacket {
    public PhantomInvisStopC2SPacket() {}

    public static void encode(PhantomInvisStopC2SPacket msg, FriendlyByteBuf buf) {}
    public static PhantomInvisStopC2SPacket decode(FriendlyByteBuf buf) { return new PhantomInvisStopC2SPacket(); }

    public static void handle(PhantomInvisStopC2SPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            // Clear flag and broadcast off
            sp.getPersistentData().m_128379_("vongolafamily_phantom_invis", false);
            // The start handler clears this key too, so each on/off cycle begins without a
            // leftover value.
            sp.getPersistentData().m_128473_("vongolafamily_phantom_invis_last_hunger_tick");
            sp.m_6842_(false);
            // Going to trackers as well as the sender removes the UUID from every nearby client's
            // set together.
            ModMessages.sendToTrackingAndSelf(new PhantomInvisStateS2CPacket(sp.m_20148_(), false), sp);
        });
        ctx.setPacketHandled(true);
    }
}
