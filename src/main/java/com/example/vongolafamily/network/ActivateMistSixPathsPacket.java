/*
 * Empty message asking the server to activate the sender's selected Mist Six Paths ability. The
 * handler runs on the main thread and stops silently if the sender is missing or lacks the Mist
 * flame ring. Only after that is the freeze checked, and a frozen player gets a notice instead of
 * MistSixPathsHandler.activateSelected.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.ability.mist.MistSixPathsHandler;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ActivateMistSixPathsPacket {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    /**
     * There is no payload: encode writes nothing and decode returns a fresh instance, so the
     * arrival of the message is the whole request.
     */
    public static void encode(ActivateMistSixPathsPacket msg, FriendlyByteBuf buf) {}

    public static ActivateMistSixPathsPacket decode(FriendlyByteBuf buf) {
        return new ActivateMistSixPathsPacket();
    }

    public static void handle(ActivateMistSixPathsPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            // require the Mist flame ring to activate Six Paths
            if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Mist")) return;

            if (isFrozen(sp)) {
                sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                return;
            }

            MistSixPathsHandler.activateSelected(sp);
        });
        ctx.setPacketHandled(true);
    }
}
