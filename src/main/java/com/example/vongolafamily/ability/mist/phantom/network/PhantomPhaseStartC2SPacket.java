package com.example.vongolafamily.ability.mist.phantom.network;

import com.example.vongolafamily.ability.mist.phantom.PhantomEvents;
import com.example.vongolafamily.ability.mist.phantom.PhantomRequirementHelper;
import com.example.vongolafamily.networking.ModMessages;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PhantomPhaseStartC2SPacket {
    // Handles the client's request to start the phase ability.
    // - Validates authorization and sunlight condition.
    // - Computes duration based on current food and sets server-side persistent phase flags.
    // - Keeps NBT writes on the server and notifies the client via S2C packet only.
    private static final String KEY_COOLDOWN_END = "vongolafamily_phantom_phase_cooldown_end";

    public PhantomPhaseStartC2SPacket() {}

    public static void encode(PhantomPhaseStartC2SPacket msg, FriendlyByteBuf buf) {}
    public static PhantomPhaseStartC2SPacket decode(FriendlyByteBuf buf) { return new PhantomPhaseStartC2SPacket(); }

    public static void handle(PhantomPhaseStartC2SPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            // Authorization
            if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) return;
            // Do not allow starting phase while in direct sunlight
            if (PhantomEvents.isInDirectSunlight(sp)) {
                // send a brief sync so client can react, but do not start
                // An absent cooldown key reads as 0, which the client treats as no cooldown.
                long cdEnd = sp.getPersistentData().m_128454_(KEY_COOLDOWN_END);
                // Replies inactive with the real cooldown end, so the client HUD stays in step
                // without starting a phase.
                ModMessages.sendToPlayer(new PhantomPhaseSyncS2CPacket(false, 0L, cdEnd), sp);
                return;
            }

            // Start phase: compute duration based on current hunger, set NBTs server-side and notify client
            // Compute duration server-side: base 140 ticks scaled by current food / 20
            long now = sp.f_19853_.m_46467_();
            long cdEnd = sp.getPersistentData().m_128454_(KEY_COOLDOWN_END);
            // Checked after sunlight. Either refusal sends the same inactive reply with the stored
            // cooldown end.
            if (cdEnd > now) {
                // on cooldown: notify client
                ModMessages.sendToPlayer(new PhantomPhaseSyncS2CPacket(false, 0L, cdEnd), sp);
                return;
            }

            // Mark phasing flags server-side
            sp.getPersistentData().m_128379_("vongolafamily_phantom_phasing", true);
            sp.getPersistentData().m_128379_("vongolafamily_phantom_phase_was_active", true);
            // clear the last hunger tick
            sp.getPersistentData().m_128473_("vongolafamily_phantom_phase_last_hunger_tick");

            // compute duration using food level
            int startFood = Math.max(1, Math.min(20, sp.m_36324_().m_38702_()));
            // 140 ticks at full food, scaled linearly. Food 20 gives 140, food 10 gives 70, and
            // food 1 gives 7, which is raised to the 10-tick minimum.
            long duration = Math.max(10L, Math.round(140.0 * (startFood / 20.0)));
            long phaseEnd = now + duration;

            // Sync to the starting player
            ModMessages.sendToPlayer(new PhantomPhaseSyncS2CPacket(true, phaseEnd, cdEnd), sp);
        });
        ctx.setPacketHandled(true);
    }
}
