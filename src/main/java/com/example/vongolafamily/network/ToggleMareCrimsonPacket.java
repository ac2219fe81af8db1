/*
 * Handles a client request with no payload that toggles the sending player's Storm Crimson mode
 * through MareRingEvents. The work is queued onto the server thread. It first honours an expiring
 * flame freeze kept in the player's persistent data, then requires a Storm flame type before
 * switching the mode.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.events.MareRingEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ToggleMareCrimsonPacket {
    public static void encode(ToggleMareCrimsonPacket msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static ToggleMareCrimsonPacket decode(FriendlyByteBuf buf) {
        return new ToggleMareCrimsonPacket();
    }

    public static void handle(ToggleMareCrimsonPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            // Freeze check
            if (sp.getPersistentData().m_128471_("vongolafamily_flame_frozen")) {
                // The freeze includes its end tick. With end at 500, a request at 500 is refused,
                // while one at 501 clears both keys and goes on, so an expired freeze is only
                // cleared by a later request.
                long end = sp.getPersistentData().m_128454_("vongolafamily_flame_frozen_end");
                if (sp.f_19853_.m_46467_() <= end) {
                    sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                } else {
                    sp.getPersistentData().m_128379_("vongolafamily_flame_frozen", false);
                    sp.getPersistentData().m_128473_("vongolafamily_flame_frozen_end");
                }
            }

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent((IFlame flame) -> {
                // A null type becomes an empty string, which never matches. Only letters are kept,
                // so "storm!" reduces to a match, but "storm_flame" becomes "stormflame" and
                // fails.
                String flameType = flame.getFlameType() == null ? "" : flame.getFlameType();
                flameType = flameType.replaceAll("[^A-Za-z]", "");
                if (!"Storm".equalsIgnoreCase(flameType)) return; // not owner of Storm

                // toggle Crimson mode
                if (MareRingEvents.isCrimsonActive(sp)) {
                    MareRingEvents.deactivateCrimson(sp);
                } else {
                    MareRingEvents.activateCrimson(sp);
                }
            });
        });
        // This marks the packet handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
