/*
 * Handles a payload-free client request that toggles Mist mode in MareRingEvents for the sending
 * player. The queued work refuses while the player's flame freeze is still running and clears the
 * freeze once its end tick has passed. It acts only when the player's flame capability reports a
 * Mist flame type.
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

public class ToggleMareMistPacket {
    public static void encode(ToggleMareMistPacket msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static ToggleMareMistPacket decode(FriendlyByteBuf buf) {
        return new ToggleMareMistPacket();
    }

    public static void handle(ToggleMareMistPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // Block if frozen
            if (player.getPersistentData().m_128471_("vongolafamily_flame_frozen")) {
                long frozenEnd = player.getPersistentData().m_128454_("vongolafamily_flame_frozen_end");
                // With frozenEnd at 500, a request at 500 is still frozen, while one at 501 clears
                // both keys before the toggle goes ahead.
                if (player.f_19853_.m_46467_() <= frozenEnd) {
                    player.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                } else {
                    player.getPersistentData().m_128379_("vongolafamily_flame_frozen", false);
                    player.getPersistentData().m_128473_("vongolafamily_flame_frozen_end");
                }
            }

            player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent((IFlame flame) -> {
                String flameType = flame.getFlameType();
                // A null type, like an absent capability, ends the request silently with no
                // message to the player.
                if (flameType == null) return;
                // Non-letters are stripped and case is ignored, so "MIST" and "mist." both match.
                flameType = flameType.replaceAll("[^A-Za-z]", "");
                if (!"Mist".equalsIgnoreCase(flameType)) return;

                if (MareRingEvents.isMistActive(player)) {
                    MareRingEvents.deactivateMist(player);
                } else {
                    MareRingEvents.activateMist(player);
                }
            });
        });
        // This is set before the queued work runs.
        ctx.setPacketHandled(true);
    }
}
