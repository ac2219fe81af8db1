/*
 * On the server, ends the sender's Sistema Cai hold. It sets vongolafamily_cai_holding to false,
 * removes the cai_hold_next, cai_last_hb and cai_hold_ttl keys, and resets vongolafamily_sun_accum
 * to zero. The message has no payload. A frozen sender goes through the identical reset, so the
 * hold can be released during a freeze.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StopSistemaCaiHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * True only while FROZEN is set and the current time is at or before FROZEN_END; nothing is
     * cleared here.
     */
    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StopSistemaCaiHoldPacket msg, FriendlyByteBuf buf) {}
    public static StopSistemaCaiHoldPacket decode(FriendlyByteBuf buf) { return new StopSistemaCaiHoldPacket(); }

    public static void handle(StopSistemaCaiHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // allow stopping even if frozen
            if (isFrozen(sp)) {
                sp.getPersistentData().m_128379_("vongolafamily_cai_holding", false);
                sp.getPersistentData().m_128473_("vongolafamily_cai_hold_next");
                // sun_accum is written as 0 rather than removed, so the key stays present with a
                // zero value while the other cai keys disappear.
                sp.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
                sp.getPersistentData().m_128473_("vongolafamily_cai_last_hb");
                sp.getPersistentData().m_128473_("vongolafamily_cai_hold_ttl");
                return;
            }

            sp.getPersistentData().m_128379_("vongolafamily_cai_holding", false);
            sp.getPersistentData().m_128473_("vongolafamily_cai_hold_next");
            sp.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
            sp.getPersistentData().m_128473_("vongolafamily_cai_last_hb");
            sp.getPersistentData().m_128473_("vongolafamily_cai_hold_ttl");
        });
        ctx.get().setPacketHandled(true);
    }
}
