/*
 * Ends a Phantom phase on the server at the client's request. It tests whether a previous gametype
 * was stored and clears the phase flags. Only in that case does it play an exit sound, restore the
 * gametype and start a cooldown. Fly speed is restored separately whenever a previous value was
 * saved. It then drops every phase key, sends the player an inactive sync with the current
 * cooldown end, and nudges their position so the client resyncs.
 */
package com.example.vongolafamily.ability.mist.phantom.network;

import com.example.vongolafamily.networking.ModMessages;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.NetworkEvent;

public class PhantomPhaseStopC2SPacket {
    // Server-side handler for stopping an active phase.
    // - Restores previous gametype/fly speed if the player was actually phasing.
    // - Clears persistent phase flags and starts cooldown server-side.
    private static final String KEY_PHASE = "vongolafamily_phantom_phasing";
    private static final String KEY_PHASE_WAS_ACTIVE = "vongolafamily_phantom_phase_was_active";
    private static final String KEY_PHASE_GAMETYPE = "vongolafamily_phantom_phase_prev_gametype";
    private static final String KEY_PHASE_LOCK_Y = "vongolafamily_phantom_phase_lock_y";
    private static final String KEY_PHASE_PREV_FLYSPEED = "vongolafamily_phantom_phase_prev_flyspeed";
    private static final String KEY_PHASE_START_TICK = "vongolafamily_phantom_phase_start_tick";
    private static final String KEY_PHASE_DURATION_TICKS = "vongolafamily_phantom_phase_duration_ticks";
    private static final String KEY_PHASE_START_FOOD = "vongolafamily_phantom_phase_start_food";
    private static final String KEY_PHASE_DRAIN_ACCUM = "vongolafamily_phantom_phase_drain_accum";
    private static final String KEY_COOLDOWN_END = "vongolafamily_phantom_phase_cooldown_end";
    /**
     * Added to the current game time when a real phase ends. For example, stopping at tick 5000
     * gives a cooldown end of 5400.
     */
    private static final int COOLDOWN_TICKS = 400;

    public PhantomPhaseStopC2SPacket() {}

    public static void encode(PhantomPhaseStopC2SPacket msg, FriendlyByteBuf buf) {}
    public static PhantomPhaseStopC2SPacket decode(FriendlyByteBuf buf) { return new PhantomPhaseStopC2SPacket(); }

    public static void handle(PhantomPhaseStopC2SPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            // Decided from the stored previous gametype rather than the phasing flags. It is read
            // first because the same key is removed further down.
            boolean wasActuallyPhasing = sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE);
            // Clear phase flags
            sp.getPersistentData().m_128379_(KEY_PHASE, false);
            sp.getPersistentData().m_128379_(KEY_PHASE_WAS_ACTIVE, false);

            // play exit effects only if the player was actually phasing
            if (wasActuallyPhasing) {
                sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.7f, 0.9f);
            }

            // Restore previous gametype
            if (wasActuallyPhasing) {
                int id = sp.getPersistentData().m_128451_(KEY_PHASE_GAMETYPE);
                GameType prev = GameType.m_46393_(id);
                sp.m_143403_(prev);
            }

            // Restore previous fly speed
            if (sp.getPersistentData().m_128441_(KEY_PHASE_PREV_FLYSPEED)) {
                // Checked apart from wasActuallyPhasing, so a saved fly speed is restored even
                // when no gametype was stored.
                float prevFly = sp.getPersistentData().m_128457_(KEY_PHASE_PREV_FLYSPEED);
                sp.m_150110_().m_35943_(prevFly);
                sp.m_6885_();
            }

            // All phase keys go whether or not a phase was running, so a stray stop request leaves
            // no partial state behind.
            sp.getPersistentData().m_128473_(KEY_PHASE_GAMETYPE);
            sp.getPersistentData().m_128473_(KEY_PHASE_LOCK_Y);
            sp.getPersistentData().m_128473_(KEY_PHASE_PREV_FLYSPEED);
            sp.getPersistentData().m_128473_(KEY_PHASE_START_TICK);
            sp.getPersistentData().m_128473_(KEY_PHASE_DURATION_TICKS);
            sp.getPersistentData().m_128473_(KEY_PHASE_START_FOOD);
            sp.getPersistentData().m_128473_(KEY_PHASE_DRAIN_ACCUM);
            // Start cooldown only if this was an active phase
            if (wasActuallyPhasing) {
                long now = sp.f_19853_.m_46467_();
                // Keeps the later of the stored and new ends, so a stop never shortens a running
                // cooldown. With existing 6000 and now 5000, max(6000, 5400) keeps 6000.
                long existing = sp.getPersistentData().m_128454_(KEY_COOLDOWN_END);
                long newEnd = now + COOLDOWN_TICKS; // 20 seconds cooldown
                sp.getPersistentData().m_128356_(KEY_COOLDOWN_END, Math.max(existing, newEnd));
            }
            // Sync cleared state to client
            long cdEnd = sp.getPersistentData().m_128454_(KEY_COOLDOWN_END);
            // Sent even when no phase was running, so the client state follows the server. A
            // cooldown that was never stored arrives as 0.
            ModMessages.sendToPlayer(new PhantomPhaseSyncS2CPacket(false, 0L, cdEnd), sp);
            // Teleport in place to force a client position resync
            sp.f_8906_.m_9774_(sp.m_20185_(), sp.m_20186_() + 0.001, sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
            // Mark the player's motion for resync to the client
            sp.f_19864_ = true;
        });
        ctx.setPacketHandled(true);
    }
}
