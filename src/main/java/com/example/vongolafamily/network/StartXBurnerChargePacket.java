/*
 * Handles the client's request to begin charging the X-Burner on the server. The message has no
 * payload, and its queued handler checks in turn the freeze, the cooldown, the sky requirement and
 * whether the player is grounded, and on success marks the player as charging. It stores the start
 * time and start position in the player's persistent data. StopXBurnerChargePacket reads them
 * under the same key strings to judge charge length and movement, so the strings in both classes
 * must stay identical.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.util.SkyRequirementHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StartXBurnerChargePacket {
    private static final String START_X = "vongolafamily_xburner_start_x";
    private static final String START_Y = "vongolafamily_xburner_start_y";
    private static final String START_Z = "vongolafamily_xburner_start_z";

    private static final String CHARGING = "vongolafamily_xburner_charging";
    private static final String START_TICK = "vongolafamily_xburner_charge_start";
    private static final String CD_END = "vongolafamily_xburner_cd";

    /**
     * Level threshold handed to SkyRequirementHelper.requireSky; StopXBurnerChargePacket checks
     * the same value again when firing.
     */
    private static final int MIN_LEVEL = 15;

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * The packet has no fields, so nothing is written and decode just builds a fresh instance.
     */
    public static void encode(StartXBurnerChargePacket msg, FriendlyByteBuf buf) {}
    public static StartXBurnerChargePacket decode(FriendlyByteBuf buf) { return new StartXBurnerChargePacket(); }

    public static void handle(StartXBurnerChargePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // Read once so the frozen check, the cooldown check and the stored START_TICK all use
            // the same moment.
            long now = sp.f_19853_.m_46467_();

            // Frozen gate
            if (sp.getPersistentData().m_128471_(FROZEN)) {
                long end = sp.getPersistentData().m_128454_(FROZEN_END);
                // The freeze includes its end time; once now is past FROZEN_END both keys are
                // removed, so later calls skip this branch.
                if (now <= end) {
                    sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                }
                sp.getPersistentData().m_128379_(FROZEN, false);
                sp.getPersistentData().m_128473_(FROZEN_END);
            }

            long cdEnd = sp.getPersistentData().m_128454_(CD_END);
            // CD_END is set by StopXBurnerChargePacket to the firing time plus 140; e.g. after
            // firing at 1000, a start at 1139 is refused and one at 1140 goes on.
            if (now < cdEnd) {
                sp.m_5661_(Component.m_237113_("X-Burner is on cooldown."), true);
                return;
            }

            if (!SkyRequirementHelper.requireSky(sp, MIN_LEVEL, true)) {
                return;
            }

            // Passes when sp.m_20096_() holds or the block just below the player's block position
            // is not air, so the player counts as grounded even when that flag is briefly false.
            boolean groundedEnough = sp.m_20096_() || !sp.f_19853_.m_8055_(sp.m_20183_().m_7495_()).m_60795_();
            if (!groundedEnough) {
                sp.m_5661_(Component.m_237113_("You must be on the ground to begin charging."), true);
                return;
            }

            // CHARGING is set only after every check passes, and nothing here clears it; it stays
            // set until the stop packet arrives.
            sp.getPersistentData().m_128379_(CHARGING, true);
            sp.getPersistentData().m_128356_(START_TICK, now);

            // store start position for cancel-on-move
            sp.getPersistentData().m_128347_(START_X, sp.m_20185_());
            sp.getPersistentData().m_128347_(START_Y, sp.m_20186_());
            sp.getPersistentData().m_128347_(START_Z, sp.m_20189_());

            sp.m_5661_(Component.m_237113_("Charging Flame Symmetry..."), true);
        });
        ctx.get().setPacketHandled(true);
    }
}
