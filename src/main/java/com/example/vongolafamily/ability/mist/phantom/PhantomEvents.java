package com.example.vongolafamily.ability.mist.phantom;

import com.example.vongolafamily.ability.mist.phantom.network.PhantomInvisStateS2CPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomPhaseSyncS2CPacket;
import com.example.vongolafamily.networking.ModMessages;
import com.mojang.math.Vector3f;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handlers run for every player; each one checks ring authorization itself, and all per-player
 * state lives in the player's persistent data under the keys below.
 */
@Mod.EventBusSubscriber(modid = "vongolafamily")
public class PhantomEvents {

    // =========================================================
    // INVISIBILITY UPKEEP (server-side)
    // =========================================================
    private static final String KEY_INVIS = "vongolafamily_phantom_invis";
    /**
     * Holds the world tick of the last invisibility drain. Zero or absent means the timer has not
     * started yet.
     */
    private static final String KEY_INVIS_LAST_HUNGER_TICK = "vongolafamily_phantom_invis_last_hunger_tick";
    private static final int INVIS_DRAIN_INTERVAL_TICKS = 40; // 1 hunger point every 2 seconds

    // =========================================================
    // PHASE THROUGH BLOCKS (server-side)
    // =========================================================
    private static final String KEY_PHASE = "vongolafamily_phantom_phasing";

    /**
     * Remembers that phasing was on during the previous tick, so a manual toggle-off can be told
     * apart from never having phased.
     */
    private static final String KEY_PHASE_WAS_ACTIVE = "vongolafamily_phantom_phase_was_active";

    // Spectator-phasing helper keys (server persistent data)
    private static final String KEY_PHASE_GAMETYPE = "vongolafamily_phantom_phase_prev_gametype";
    private static final String KEY_PHASE_LOCK_Y = "vongolafamily_phantom_phase_lock_y";
    private static final String KEY_PHASE_PREV_FLYSPEED = "vongolafamily_phantom_phase_prev_flyspeed";
    /**
     * The presence of KEY_PHASE_GAMETYPE is the marker that phase setup really ran. Cooldown and
     * the exit sound both depend on it, not on KEY_PHASE.
     */
    private static final String KEY_PHASE_START_TICK = "vongolafamily_phantom_phase_start_tick";
    private static final String KEY_PHASE_DURATION_TICKS = "vongolafamily_phantom_phase_duration_ticks";
    private static final String KEY_PHASE_START_FOOD = "vongolafamily_phantom_phase_start_food";
    /**
     * Fractional hunger carried between ticks, so drain rates below one point per tick still add
     * up to whole points.
     */
    private static final String KEY_PHASE_DRAIN_ACCUM = "vongolafamily_phantom_phase_drain_accum";

    /**
     * Exhaustion value seen at the end of the last tick. The increase since then is taken as the
     * vanilla gain for that tick.
     */
    private static final String KEY_LAST_EXHAUSTION = "vongolafamily_phantom_last_exhaustion";

    private static final String KEY_SUN_STING_MSG_TICK = "vongolafamily_phantom_sun_sting_msg_tick";
    private static final String KEY_SUN_SMOKE_TICK = "vongolafamily_phantom_sun_smoke_tick";


    private static final int SUN_STING_MSG_INTERVAL = 40; // 2 seconds
    private static final int SUN_SMOKE_INTERVAL = 5;



    private static final String KEY_COOLDOWN_END = "vongolafamily_phantom_phase_cooldown_end";
    private static final int COOLDOWN_TICKS = 400; // 20 seconds

    /**
     * The duration for a full bar of 20 food. Partial bars scale down from this, with a minimum of
     * 10 ticks.
     */
    private static final int FULL_BAR_DRAIN_TICKS = 140; // 7 seconds at 20/sec
    private static final float PHASE_FLY_SPEED = 0.02f; // ghost flight speed

    // Ghost visuals
    private static final DustParticleOptions GHOST_DUST =
            new DustParticleOptions(new Vector3f(0.95f, 0.95f, 0.98f), 0.9f);

    // =========================================================
    // MAIN TICK
    // =========================================================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, on the server only. The client copy of the player is ignored.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        // Always enforce sunlight block FIRST (prevents cheesing phase/invis in sun)
        handleSunlightAbilityBlock(sp);

        // Invis
        handleInvisibility(sp);

        // Phase-through-blocks
        handlePhasing(sp);

        // Sunlight weakness feedback
        handleSunlightWeaknessFeedback(sp);

        // Fast metabolism for authorized users
        handleFastMetabolismMultiplier(sp);

    }

    /**
     * The phase check comes first, so the sunlight doubling below never applies while phasing.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        // If they're phasing, they are "between states" -> immune
        if (sp.getPersistentData().m_128471_(KEY_PHASE)) {
            event.setCanceled(true);
            return;
        }

        // Direct sunlight -> double damage
        if (PhantomRequirementHelper.isPhantomAuthorized(sp) && isInDirectSunlight(sp)) {
            event.setAmount(event.getAmount() * 2.0f);
        }
    }

    /**
     * False in worlds without skylight, at night, and in rain or thunder. Otherwise true only when
     * the block at the player's position can see the sky.
     */
    public static boolean isInDirectSunlight(ServerPlayer sp) {
        if (sp.f_19853_ == null) return false;

        // Must have skylight
        if (!sp.f_19853_.m_6042_().f_223549_()) return false;

        // Must be daytime
        if (!sp.f_19853_.m_46461_()) return false;

        // Rain and thunder block sunlight
        if (sp.f_19853_.m_46471_() || sp.f_19853_.m_46470_()) return false;

        // If they're under cover (any solid block above), not direct sunlight.
        BlockPos pos = new BlockPos(sp.m_20185_(), sp.m_20188_(), sp.m_20189_());
        // The fractional coordinates are truncated to the block that contains them, so a single
        // block overhead is enough to count as cover.
        return sp.f_19853_.m_45527_(pos);
    }

    // =========================================================
    // INVIS LOGIC — uses 1 hunger per 2 seconds, stops at 0
    // =========================================================
    private static void handleInvisibility(ServerPlayer sp) {
        var pdata = sp.getPersistentData();

        // Without the flag, invisibility is not Phantom's: stopInvis already cleared what it set.
        if (!pdata.m_128471_(KEY_INVIS)) return;

        // Must still be authorized
        if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) {
            stopInvis(sp);
            return;
        }

        // Must have hunger
        if (sp.m_36324_().m_38702_() <= 0) {
            stopInvis(sp);
            return;
        }

        long now = sp.f_19853_.m_46467_();

        // Keep vanilla invisible ON while toggled
        sp.m_6842_(true);

        // Drain hunger on a timer
        long last = pdata.m_128454_(KEY_INVIS_LAST_HUNGER_TICK);
        // On the first toggled tick the clock is only stamped, so the first point is drained 40
        // ticks later, not straight away.
        if (last == 0L) {
            pdata.m_128356_(KEY_INVIS_LAST_HUNGER_TICK, now);
            return;
        }

        if (now - last >= INVIS_DRAIN_INTERVAL_TICKS) {
            // The stamp moves to now rather than last + 40, so a late check pushes every later
            // drain back by the same amount.
            pdata.m_128356_(KEY_INVIS_LAST_HUNGER_TICK, now);

            int food = sp.m_36324_().m_38702_();
            if (food > 0) sp.m_36324_().m_38705_(food - 1);

            // If it hits 0, turn off immediately
            if (sp.m_36324_().m_38702_() <= 0) {
                stopInvis(sp);
            }
        }
    }

    /**
     * Also removes the drain stamp, so the next activation starts a fresh 40-tick wait.
     */
    private static void stopInvis(ServerPlayer sp) {
        sp.getPersistentData().m_128379_(KEY_INVIS, false);
        sp.getPersistentData().m_128473_(KEY_INVIS_LAST_HUNGER_TICK);
        sp.m_6842_(false);
        ModMessages.sendToTrackingAndSelf(new PhantomInvisStateS2CPacket(sp.m_20148_(), false), sp);
    }

    // =========================================================
    // PHASE LOGIC — hunger bar upkeep
    // =========================================================

    private static void handlePhasing(ServerPlayer sp) {
        var pdata = sp.getPersistentData();

        boolean wantPhase = pdata.m_128471_(KEY_PHASE);
        boolean wasPhase = pdata.m_128471_(KEY_PHASE_WAS_ACTIVE);

        // ----------------------------
        // Toggle OFF (player turned it off manually)
        // ----------------------------
        if (!wantPhase && wasPhase) {
            pdata.m_128379_(KEY_PHASE_WAS_ACTIVE, false);
            stopPhase(sp);
            return;
        }

        // If not phasing, nothing else to do
        if (!wantPhase) return;

        // ----------------------------
        // Toggle ON -> enter phase mode
        // ----------------------------
        pdata.m_128379_(KEY_PHASE_WAS_ACTIVE, true);

        // Safety: if not authorized anymore, end phase and start cooldown
        if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) {
            // The key is read before stopPhase removes it.
            boolean wasActuallyPhasing = sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE);
            pdata.m_128379_(KEY_PHASE, false);
            stopPhase(sp);
            startCooldownIfNeeded(sp, wasActuallyPhasing);
            return;
        }

        // Starving -> end phase and start cooldown
        if (sp.m_36324_().m_38702_() <= 0) {
            boolean wasActuallyPhasing = sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE);
            pdata.m_128379_(KEY_PHASE, false);
            stopPhase(sp);
            startCooldownIfNeeded(sp, wasActuallyPhasing);
            return;
        }

        // First tick of phase: switch into spectator-based phasing
        ensureSpectatorPhasing(sp);

        // Make sure we are stuck to a "lock Y" so we can't be forced up/down
        double lockY = sp.getPersistentData().m_128459_(KEY_PHASE_LOCK_Y);

        // Cancel vertical motion, keep horizontal motion
        sp.m_20334_(sp.m_20184_().f_82479_, 0.0, sp.m_20184_().f_82481_);
        // Zeroed every tick so a fall built up while phasing is not carried into the moment the
        // player leaves phase.
        sp.f_19789_ = 0.0f;
        sp.m_6853_(false);

        // Hard lock Y to prevent falling/floating/knockback displacement
        if (Math.abs(sp.m_20186_() - lockY) > 0.001) {
            // The player is only teleported when drift goes past 0.001, so a steady height does
            // not send a position packet every tick.
            sp.f_8906_.m_9774_(sp.m_20185_(), lockY, sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
            sp.f_19864_ = true; // update client position
        }

        // Drain hunger as the effect resources
        drainPhaseHunger(sp);

        // Cosmetic trail
        spawnGhostTrail(sp);
    }



    /**
     * The pre-phase game mode, Y, fly speed and timer are recorded before switching to spectator.
     * That is why stopPhase gets back the real previous mode and not spectator.
     */
    private static void ensureSpectatorPhasing(ServerPlayer sp) {
        // If we haven't recorded the pre-phase state this session, record it
        if (!sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE)) {
            GameType prev = sp.f_8941_.m_9290_();
            sp.getPersistentData().m_128405_(KEY_PHASE_GAMETYPE, prev.m_46392_());
            sp.getPersistentData().m_128347_(KEY_PHASE_LOCK_Y, sp.m_20186_());

            // Record existing fly speed so we can restore it
            float prevFly = sp.m_150110_().m_35942_();
            sp.getPersistentData().m_128350_(KEY_PHASE_PREV_FLYSPEED, prevFly);

            // Set ghost fly speed
            sp.m_150110_().m_35943_(PHASE_FLY_SPEED);
            sp.m_6885_();

            // Start timer, scaled by current hunger
            int startFood = Math.max(1, Math.min(20, sp.m_36324_().m_38702_()));
            int durationTicks = Math.max(10, (int) Math.round(FULL_BAR_DRAIN_TICKS * (startFood / 20.0)));

            long now = sp.f_19853_.m_46467_();
            sp.getPersistentData().m_128356_(KEY_PHASE_START_TICK, now);
            sp.getPersistentData().m_128405_(KEY_PHASE_DURATION_TICKS, durationTicks);
            sp.getPersistentData().m_128405_(KEY_PHASE_START_FOOD, startFood);
            sp.getPersistentData().m_128347_(KEY_PHASE_DRAIN_ACCUM, 0.0);
            sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 0.7f, 1.6f); // turn on

            sp.m_143403_(GameType.SPECTATOR);

            return;
        }

        // Already in spectator -> ensure it stays spectator
        if (sp.f_8941_.m_9290_() != GameType.SPECTATOR) {
            sp.m_143403_(GameType.SPECTATOR);
        }

        // If something external messed with flying speed, re-apply ghost speed
        // (Only do this if it differs, to reduce packet spam)
        if (Math.abs(sp.m_150110_().m_35942_() - PHASE_FLY_SPEED) > 0.0001f) {
            sp.m_150110_().m_35943_(PHASE_FLY_SPEED);
            sp.m_6885_();
        }
    }

    /**
     * Phase ends on whichever comes first: the elapsed time reaching the duration, or food
     * reaching 0.
     */
    private static void drainPhaseHunger(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();

        long startTick = sp.getPersistentData().m_128454_(KEY_PHASE_START_TICK);
        int durationTicks = sp.getPersistentData().m_128451_(KEY_PHASE_DURATION_TICKS);
        int startFood = sp.getPersistentData().m_128451_(KEY_PHASE_START_FOOD);

        // Missing keys read as 0, so nothing is drained if setup data is absent.
        if (durationTicks <= 0 || startFood <= 0) return;

        long elapsed = now - startTick;
        if (elapsed >= durationTicks) {
            // ---- TIMER EXPIRED -> FORCE OFF ----
            boolean wasActuallyPhasing = sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE);

            sp.getPersistentData().m_128379_(KEY_PHASE, false);
            stopPhase(sp);
            startCooldownIfNeeded(sp, wasActuallyPhasing);

            return;
        }

        // Drain rate: spread startFood points evenly over durationTicks
        // With fractional accumulation so partial-hunger scales down nicely.
        double accum = sp.getPersistentData().m_128459_(KEY_PHASE_DRAIN_ACCUM);

        // drainPerTick = startFood / durationTicks  (can be fractional)
        accum += (startFood / (double) durationTicks);

        int toDrain = (int) Math.floor(accum);
        if (toDrain > 0) {
            int food = sp.m_36324_().m_38702_();
            sp.m_36324_().m_38705_(Math.max(0, food - toDrain));
            accum -= toDrain;

            // If hunger hits 0 -> also force off
            if (sp.m_36324_().m_38702_() <= 0) {
                boolean wasActuallyPhasing = sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE);

                sp.getPersistentData().m_128379_(KEY_PHASE, false);
                stopPhase(sp);
                startCooldownIfNeeded(sp, wasActuallyPhasing);

                return;
            }
        }

        // Only saved on the path that keeps phasing. The forced-off paths return after stopPhase
        // has removed this key.
        sp.getPersistentData().m_128347_(KEY_PHASE_DRAIN_ACCUM, accum);
    }

    private static void spawnGhostTrail(ServerPlayer sp) {
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        // Spawn around “body center”-ish so it looks like a ghost outline
        double x = sp.m_20185_();
        double y = sp.m_20186_() + 1.0;
        double z = sp.m_20189_();

        sl.m_8767_(GHOST_DUST, x, y, z, 2, 0.25, 0.35, 0.25, 0.0);

        // Extra soft trail every other tick
        if ((sl.m_46467_() % 2L) == 0L) {
            sl.m_8767_(GHOST_DUST, x, y, z, 1, 0.35, 0.2, 0.35, 0.0);
        }
    }

    /**
     * Can be called more than once. The sound and the mode and speed restores only run while their
     * keys still exist, and the keys are removed after they are read.
     */
    private static void stopPhase(ServerPlayer sp) {
        var pd = sp.getPersistentData();

        if (pd.m_128441_(KEY_PHASE_GAMETYPE)) {
            sp.f_19853_.m_5594_(
                    null,
                    sp.m_20183_(),
                    SoundEvents.f_12232_,
                    SoundSource.PLAYERS,
                    0.7f,
                    0.9f
            );
        }

        // Restore gamemode FIRST (so normal collision rules come back)
        if (pd.m_128441_(KEY_PHASE_GAMETYPE)) {
            int id = pd.m_128451_(KEY_PHASE_GAMETYPE);
            GameType prev = GameType.m_46393_(id);
            sp.m_143403_(prev);
        }

        // Restore fly speed
        if (pd.m_128441_(KEY_PHASE_PREV_FLYSPEED)) {
            float prevFly = pd.m_128457_(KEY_PHASE_PREV_FLYSPEED);
            sp.m_150110_().m_35943_(prevFly);
            sp.m_6885_();
        }

        // Clear ALL phase-memory taglets
        pd.m_128473_(KEY_PHASE_GAMETYPE);
        pd.m_128473_(KEY_PHASE_LOCK_Y);
        pd.m_128473_(KEY_PHASE_PREV_FLYSPEED);
        pd.m_128473_(KEY_PHASE_START_TICK);
        pd.m_128473_(KEY_PHASE_DURATION_TICKS);
        pd.m_128473_(KEY_PHASE_START_FOOD);
        pd.m_128473_(KEY_PHASE_DRAIN_ACCUM);

        // Nudge the player up by a tiny amount so the position
        // is resent and collisions are recalculated.
        sp.f_8906_.m_9774_(
                sp.m_20185_(),
                sp.m_20186_() + 0.001,
                sp.m_20189_(),
                sp.m_146908_(),
                sp.m_146909_()
        );

        // Mark the player's motion for syncing to the client
        sp.f_19864_ = true;
    }

    // =========================================================
    // COOLDOWN HELPER
    // =========================================================
    private static void startCooldownIfNeeded(ServerPlayer sp, boolean wasActuallyPhasing) {
        long now = sp.f_19853_.m_46467_();
        long existing = sp.getPersistentData().m_128454_(KEY_COOLDOWN_END);
        // A phase that never reached spectator setup starts no cooldown, but the client is still
        // told the phase is inactive.
        long newEnd = wasActuallyPhasing ? now + COOLDOWN_TICKS : existing;

        // The larger value is kept, so an existing longer cooldown is never shortened. Example:
        // now 1000 with existing end 1600 keeps 1600, not 1400.
        long finalEnd = Math.max(existing, newEnd);
        sp.getPersistentData().m_128356_(KEY_COOLDOWN_END, finalEnd);

        // Sync cooldown to client
        ModMessages.sendToPlayer(
                new PhantomPhaseSyncS2CPacket(false, 0L, finalEnd),
                sp
        );
    }

    private static void handleSunlightWeaknessFeedback(ServerPlayer sp) {
        // Only relevant if they're NOT phasing (phasing is invulnerable; we still keep this message only when vulnerable)
        if (sp.getPersistentData().m_128471_(KEY_PHASE)) return;

        // Must be authorized to matter at all
        if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) return;

        // Only when truly in sunlight
        if (!isInDirectSunlight(sp)) return;

        long now = sp.f_19853_.m_46467_();

        // ----------------------------
        // Message (every 40 ticks)
        // ----------------------------
        long lastMsg = sp.getPersistentData().m_128454_(KEY_SUN_STING_MSG_TICK);
        // Zero is treated as "never shown", so the first sunlit tick shows the message at once.
        if (lastMsg == 0L || (now - lastMsg) >= SUN_STING_MSG_INTERVAL) {
            sp.getPersistentData().m_128356_(KEY_SUN_STING_MSG_TICK, now);
            sp.m_5661_(Component.m_237113_("§8You feel the sunlight stinging your body..."), true);
        }

        // ----------------------------
        // Smoke (every 5 ticks)
        // ----------------------------
        long lastSmoke = sp.getPersistentData().m_128454_(KEY_SUN_SMOKE_TICK);
        if (lastSmoke == 0L || (now - lastSmoke) >= SUN_SMOKE_INTERVAL) {
            sp.getPersistentData().m_128356_(KEY_SUN_SMOKE_TICK, now);

            if (sp.f_19853_ instanceof ServerLevel sl) {
                double x = sp.m_20185_();
                double y = sp.m_20186_() + 1.0;
                double z = sp.m_20189_();

                // “blasting off” wisps
                sl.m_8767_(ParticleTypes.f_123762_, x, y, z, 3, 0.25, 0.35, 0.25, 0.01);

                // occasional extra puff so it doesn’t look like constant spam
                if ((now % 20L) == 0L) {
                    sl.m_8767_(ParticleTypes.f_123755_, x, y, z, 1, 0.2, 0.25, 0.2, 0.01);
                }
            }
        }
    }

    /**
     * Runs before the invisibility and phase handlers, so they see the flags already cleared in
     * the same tick.
     */
    private static void handleSunlightAbilityBlock(ServerPlayer sp) {
        // Only matters for authorized users
        if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) return;

        if (!isInDirectSunlight(sp)) return;

        // If they somehow have invis toggled, cut it immediately
        if (sp.getPersistentData().m_128471_(KEY_INVIS)) {
            stopInvis(sp);
        }

        // If they are phasing, end phase immediately (and respect cooldown logic)
        if (sp.getPersistentData().m_128471_(KEY_PHASE)) {
            boolean wasActuallyPhasing = sp.getPersistentData().m_128441_(KEY_PHASE_GAMETYPE);

            sp.getPersistentData().m_128379_(KEY_PHASE, false);
            stopPhase(sp);
            startCooldownIfNeeded(sp, wasActuallyPhasing);
        }
    }

    private static void handleFastMetabolismMultiplier(ServerPlayer sp) {
        // Only for authorized Mist users
        if (!PhantomRequirementHelper.isPhantomAuthorized(sp)) {
            sp.getPersistentData().m_128473_(KEY_LAST_EXHAUSTION);
            return;
        }

        // Spectator / creative should NOT accrue faster hunger from baseline game exhaustion
        var gameType = sp.f_8941_.m_9290_();
        // The baseline is dropped here, so returning to survival starts again from the current
        // value and does not charge for the time spent in these modes.
        if (gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR) {
            sp.getPersistentData().m_128473_(KEY_LAST_EXHAUSTION);
            return;
        }

        float current = sp.m_36324_().m_150380_();
        // With no baseline, last equals current, so the first tick adds nothing.
        float last = sp.getPersistentData().m_128441_(KEY_LAST_EXHAUSTION)
                ? sp.getPersistentData().m_128457_(KEY_LAST_EXHAUSTION)
                : current;

        // baseline decreased (reset / eat / restore) -> just re-baseline
        if (current < last) {
            sp.getPersistentData().m_128350_(KEY_LAST_EXHAUSTION, current);
            return;
        }

        float delta = current - last;
        if (delta > 0.0001f) {
            // Add +50% on top of vanilla (vanilla already added 100%)
            sp.m_36324_().m_38703_(delta * 0.5f);

            // Re-read so we don't double-add later
            float after = sp.m_36324_().m_150380_();
            // The value is re-read after adding, so the extra 0.05 is not counted as new vanilla
            // gain on the next tick.
            sp.getPersistentData().m_128350_(KEY_LAST_EXHAUSTION, after);
        } else {
            sp.getPersistentData().m_128350_(KEY_LAST_EXHAUSTION, current);
        }
    }




}
