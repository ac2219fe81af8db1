/*
 * Empty message that advances the sender's selected Sun move. Once the sender is present and not
 * frozen, a player whose flame type is Sun (in any case) has the move cycled in the flame
 * capability. The new move's enum name is sent back in a SyncSunMoveS2CPacket, and the player gets
 * a readable label, while other flame types are ignored without any message.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncSunMoveS2CPacket;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CycleSunMovePacket {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(CycleSunMovePacket msg, FriendlyByteBuf buf) {}

    public static CycleSunMovePacket decode(FriendlyByteBuf buf) {
        return new CycleSunMovePacket();
    }

    public static void handle(CycleSunMovePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            if (isFrozen(sp)) {
                sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                return;
            }

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                if (!"Sun".equalsIgnoreCase(flame.getFlameType())) return;
                // Cycling must happen first, because both the sync and the message read getSunMove
                // afterwards.
                flame.cycleSunMove();
                // sync the selected move to the client
                ModMessages.sendToPlayer(new SyncSunMoveS2CPacket(flame.getSunMove().name()), sp);
                sp.m_5661_(Component.m_237113_("Sun Move: " + toPrettyName(flame.getSunMove().name())), true);
            });
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Lower-cases the name, splits it on single underscores, capitalizes each word and joins the
     * words with spaces, so SOLAR_FLARE reads Solar Flare.
     */
    private static String toPrettyName(String enumName) {
        String[] parts = enumName.toLowerCase().split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) if (!p.isEmpty()) sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(" ");
        return sb.toString().trim();
    }
}
