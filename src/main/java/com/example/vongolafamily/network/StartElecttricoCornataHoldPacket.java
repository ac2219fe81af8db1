/*
 * Handles a client request to start the Electtrico Cornata hold by setting flags in the sender's
 * persistent data on the server. The request is ignored while flames are frozen, when
 * LightningGates rejects the player, when there is no flame capability, or when the Lightning ring
 * requirement fails. If a different lightning move is selected, the active and sound flags are
 * cleared instead of set.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.util.LightningGates;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StartElecttricoCornataHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * The player is frozen while the flag is set and the current tick is at or before the stored
     * end. An expired flag is left in place here and is not cleared.
     */
    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StartElecttricoCornataHoldPacket msg, FriendlyByteBuf buf) {}
    public static StartElecttricoCornataHoldPacket decode(FriendlyByteBuf buf) { return new StartElecttricoCornataHoldPacket(); }

    public static void handle(StartElecttricoCornataHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            if (isFrozen(sp)) return;
            if (!LightningGates.isLightningFlame(sp)) return;

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(cap -> {
                if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Lightning")) return;
                if (cap.getLightningMove() != IFlame.LightningMove.ELECTTRICO_CORNATA) {
                    // Selecting a different move turns off any cornata state left from earlier and
                    // stops before anything is set.
                    sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_active", false);
                    sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_sound_played", false);
                    return;
                }
                sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_active", true);
                // The last-damage tick is reset to 0 and the sound flag to false, so each new hold
                // starts from fresh values.
                sp.getPersistentData().m_128356_("vongolafamily_electtrico_last_dmg_tick", 0L);
                sp.getPersistentData().m_128379_("vongolafamily_electtrico_cornata_sound_played", false);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
