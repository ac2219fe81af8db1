/*
 * Empty client request to turn Phantom invisibility on. The server rechecks the ring and the Mist
 * flame and refuses in direct sunlight. It then records the state in the player's persistent data
 * and tells the player and everyone tracking them through PhantomInvisStateS2CPacket.
 */
package com.example.vongolafamily.ability.mist.phantom.network;

import com.example.vongolafamily.ability.mist.phantom.PhantomEvents;
import com.example.vongolafamily.ability.mist.phantom.PhantomRequirementHelper;
import com.example.vongolafamily.networking.ModMessages;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PhantomInvisStartC2SPacket {

    public PhantomInvisStartC2SPacket() {}

    /**
     * Carries no fields, so encode writes nothing and decode reads no bytes.
     */
    public static void encode(PhantomInvisStartC2SPacket msg, FriendlyByteBuf buf) {}

    public static PhantomInvisStartC2SPacket decode(FriendlyByteBuf buf) { return new PhantomInvisStartC2SPacket(); }

    public static void handle(PhantomInvisStartC2SPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work runs later on the server main thread, while setPacketHandled below runs at
        // once.
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            // Every failed check returns without a reply, so the client gets no answer.
            if (sp == null) return;
            if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) return;
            // Disallow while in direct sunlight
            if (PhantomEvents.isInDirectSunlight(sp)) return;

            // Set persistent flag and clear the last hunger tick
            sp.getPersistentData().m_128379_("vongolafamily_phantom_invis", true);
            sp.getPersistentData().m_128473_("vongolafamily_phantom_invis_last_hunger_tick");

            // Broadcast to tracking clients + self
            ModMessages.sendToTrackingAndSelf(new PhantomInvisStateS2CPacket(sp.m_20148_(), true), sp);
        });
        ctx.setPacketHandled(true);
    }
}
