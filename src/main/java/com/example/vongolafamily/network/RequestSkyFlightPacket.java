/*
 * Toggles a flight mode for the sending player on the server and keeps its state in the player's
 * persistent data. A request made while the enabled flag is set turns flight off. Otherwise flight
 * is granted only if the player is not frozen, has both curios equipped, has the Sky flame type
 * and has the Hyper Will effect. A failed check also runs disableFlight. The flying speed in place
 * before enabling is saved, and disableFlight restores it.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;

public class RequestSkyFlightPacket {
    private static final String SKY_FLIGHT_ENABLED = "vongolafamily_sky_flight_enabled";
    private static final String SKY_FLIGHT_OLD_SPEED = "vongolafamily_sky_flight_old_speed";
    /**
     * Flying speed used while the mode is on. The speed it replaces is kept under
     * SKY_FLIGHT_OLD_SPEED until disableFlight restores it.
     */
    private static final float SKY_FLIGHT_SPEED = 0.025f;

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    public static void encode(RequestSkyFlightPacket msg, FriendlyByteBuf buf) {}
    public static RequestSkyFlightPacket decode(FriendlyByteBuf buf) { return new RequestSkyFlightPacket(); }

    public static void handle(RequestSkyFlightPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            long now = sp.f_19853_.m_46467_();

            boolean enabled = sp.getPersistentData().m_128471_(SKY_FLIGHT_ENABLED);
            // Toggle: if already enabled, disable
            if (enabled) {
                disableFlight(sp);
                return;
            }

            // Frozen blocks enabling
            if (sp.getPersistentData().m_128471_(FROZEN)) {
                long end = sp.getPersistentData().m_128454_(FROZEN_END);
                // The freeze blocks enabling only while the current tick is at or before the
                // stored end. With an end of 1000, a request at tick 1000 is refused and one at
                // tick 1001 clears the freeze.
                if (now <= end) {
                    disableFlight(sp);
                    sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                }
                // Once the freeze has run out, its flag and end tick are removed, so later
                // requests skip this check.
                sp.getPersistentData().m_128379_(FROZEN, false);
                sp.getPersistentData().m_128473_(FROZEN_END);
            }

            // Both the gloves and the Sky ring must be found in Curios slots. If either is
            // missing, flight stays off.
            boolean gloves = CuriosApi.getCuriosHelper().findFirstCurio(sp, ModItems.VONGOLA_GLOVES.get()).isPresent();
            boolean skyRing = CuriosApi.getCuriosHelper().findFirstCurio(sp, ModItems.SKY_VONGOLA_RING.get()).isPresent();
            if (!gloves || !skyRing) {
                disableFlight(sp);
                return;
            }

            // A missing capability counts as not Sky. So does any flame type other than Sky,
            // compared without regard to letter case.
            boolean skyFlame = sp.getCapability(FlameCapability.FLAME_CAPABILITY).map(cap -> "Sky".equalsIgnoreCase(cap.getFlameType())).orElse(false);
            if (!skyFlame) {
                disableFlight(sp);
                return;
            }
            if (!sp.m_21023_(ModEffects.HYPER_WILL_MODE.get())) {
                disableFlight(sp);
                return;
            }

            // The old speed is saved only when none is stored yet, so an earlier saved speed is
            // kept rather than replaced with SKY_FLIGHT_SPEED.
            if (!sp.getPersistentData().m_128441_(SKY_FLIGHT_OLD_SPEED)) {
                sp.getPersistentData().m_128350_(SKY_FLIGHT_OLD_SPEED, sp.m_150110_().m_35942_());
            }
            sp.m_150110_().f_35936_ = true;
            sp.m_150110_().f_35935_ = true;
            sp.m_150110_().m_35943_(SKY_FLIGHT_SPEED);
            sp.m_6885_();
            // The enabled flag is written last, so it is set only after every check has passed.
            sp.getPersistentData().m_128379_(SKY_FLIGHT_ENABLED, true);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Clears both ability flags. If a saved speed exists, it restores that speed and removes the
     * key, so the next enable saves a fresh value. It runs even when flight was never on, which is
     * why every failed check can call it.
     */
    public static void disableFlight(ServerPlayer sp) {
        if (sp == null) return;
        sp.m_150110_().f_35935_ = false;
        sp.m_150110_().f_35936_ = false;
        if (sp.getPersistentData().m_128441_(SKY_FLIGHT_OLD_SPEED)) {
            float oldSpeed = sp.getPersistentData().m_128457_(SKY_FLIGHT_OLD_SPEED);
            sp.m_150110_().m_35943_(oldSpeed);
            sp.getPersistentData().m_128473_(SKY_FLIGHT_OLD_SPEED);
        }
        sp.m_6885_();
        // Clearing the flag means the next request tries to enable flight again instead of
        // toggling it off.
        sp.getPersistentData().m_128379_(SKY_FLIGHT_ENABLED, false);
    }

    public static void sendToServer() {
        ModNetwork.CHANNEL.sendToServer(new RequestSkyFlightPacket());
    }
}
