/*
 * Message whose handler copies three held flags (Rain, Lightning, Storm) into the sending player's
 * persistent data. encode and decode must write and read the booleans in the same order. On the
 * main thread the handler either clears all three flags when the player's flames are frozen, or
 * stores the new flags with a heartbeat time, and a Storm hold also refreshes a separate
 * last-Storm time.
 */
package com.example.vongolafamily.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AbilityHoldStatePacket {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * Frozen only while the flag is set and the time the handler calls now is at or before the
     * stored end. With end 500 the player is still frozen at 500 and free at 501. The same check
     * is repeated in each packet class in this package.
     */
    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    private final boolean holdRain;
    private final boolean holdLightning;
    private final boolean holdStorm;

    public AbilityHoldStatePacket(boolean holdRain, boolean holdLightning, boolean holdStorm) {
        this.holdRain = holdRain;
        this.holdLightning = holdLightning;
        this.holdStorm = holdStorm;
    }

    public static void encode(AbilityHoldStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.holdRain);
        buf.writeBoolean(msg.holdLightning);
        buf.writeBoolean(msg.holdStorm);
    }

    public static AbilityHoldStatePacket decode(FriendlyByteBuf buf) {
        return new AbilityHoldStatePacket(buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(AbilityHoldStatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            long now = sp.f_19853_.m_46467_();

            // While frozen, the hold flags are forced off rather than left at their last values,
            // and neither heartbeat is written.
            if (isFrozen(sp)) {
                sp.getPersistentData().m_128379_("vongolafamily_hold_rain", false);
                sp.getPersistentData().m_128379_("vongolafamily_hold_lightning", false);
                sp.getPersistentData().m_128379_("vongolafamily_hold_storm", false);
                sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                return;
            }

            // heartbeat for the currently held state
            sp.getPersistentData().m_128356_("vongolafamily_hold_hb", now);

            sp.getPersistentData().m_128379_("vongolafamily_hold_rain", msg.holdRain);
            sp.getPersistentData().m_128379_("vongolafamily_hold_lightning", msg.holdLightning);
            sp.getPersistentData().m_128379_("vongolafamily_hold_storm", msg.holdStorm);

            // remember the last time Storm was held
            if (msg.holdStorm) {
                sp.getPersistentData().m_128356_("vongolafamily_cai_last_hb", now);
            }
        });
        ctx.setPacketHandled(true);
    }
}
