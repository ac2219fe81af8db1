/*
 * Empty message that advances the sender's selected Lightning move and reports the new one. Checks
 * run in order: the sender is present, then not frozen (a frozen player gets a notice), then
 * LightningGates.isLightningFlame, then the Lightning flame ring, and the last two fail silently.
 * The move is then cycled through the flame capability, and nothing happens if the player has no
 * such capability.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.util.LightningGates;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CycleLightningMovePacket {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(CycleLightningMovePacket msg, FriendlyByteBuf buf) {}

    public static CycleLightningMovePacket decode(FriendlyByteBuf buf) {
        return new CycleLightningMovePacket();
    }

    public static void handle(CycleLightningMovePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            if (isFrozen(sp)) {
                sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                return;
            }

            if (!LightningGates.isLightningFlame(sp)) return;

            // require the Lightning flame ring to cycle Lightning moves
            if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Lightning")) return;

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                flame.cycleLightningMove();
                // The name is read after cycling, so the message shows the newly selected move.
                sp.m_5661_(Component.m_237113_("Lightning Move: " + pretty(flame.getLightningMove().name())), true);
            });
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Turns an enum name into a label by lower-casing it, splitting on single underscores,
     * capitalizing each word and joining the words with spaces, so DOUBLE_STRIKE becomes Double
     * Strike. Empty pieces from doubled underscores are skipped.
     */
    private static String pretty(String s) {
        String[] parts = s.toLowerCase().split("_");
        StringBuilder out = new StringBuilder();
        for (String p : parts) if (!p.isEmpty()) out.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(" ");
        return out.toString().trim();
    }
}
