/*
 * Meters Mare Sky flight for players wearing that ring as a curio, server side only, with all
 * state kept in the player's persistent data under the three keys below. onPlayerTick drives every
 * step. Without the ring it ends flight. With the ring it sets f_35936_ from whether charge
 * remains, begins a tracked flight once f_35935_ turns on, burns one tick of charge per flying
 * tick with a countdown in the last five seconds, and refills while grounded. Every charge read or
 * write is clamped to 0..getMaxFlightTicks. Each END tick on a server player ends with
 * syncFlightHud sending charge and cap to that client.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.network.SyncMareSkyFlightS2CPacket;
import com.example.vongolafamily.networking.ModMessages;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareSkyFlightEvents {

    /**
     * Marks a flight this class is metering, set only by startFlight; it is tracked apart from
     * f_35935_ so the tick can tell a new flight from one already running.
     */
    private static final String SKY_FLIGHT_ACTIVE = "vongolafamily_sky_flight_active";
    /**
     * Remaining flight time in ticks; a missing key counts as full, see getCurrentFlightCharge.
     */
    private static final String SKY_FLIGHT_CHARGE = "vongolafamily_sky_flight_charge";
    /**
     * Last whole second shown in the countdown; it is removed whenever flight starts or stops so
     * the next countdown shows every second again.
     */
    private static final String SKY_FLIGHT_LAST_WARN = "vongolafamily_sky_flight_last_warn";

    /**
     * Increase this to slow recovery (1 = every tick, 2 = every other tick, 4 = every 4 ticks).
     */
    private static final int RECHARGE_INTERVAL_TICKS = 1;

    /**
     * Kept identical to MareSkyWingParticles.hasSkyMareRing, so wings show for exactly the players
     * whose flight is metered here.
     */
    public static boolean hasSkyMareRing(Player player) {
        return CuriosApi.getCuriosHelper().findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_SKY.get())).isPresent();
    }

    public static boolean isSkyFlightActive(Player player) {
        return player.getPersistentData().m_128471_(SKY_FLIGHT_ACTIVE);
    }

    public static int getHyperWillLevel(Player player) {
        // Checks several possible persistent-data keys for the hyper will level.
        // This method is used to scale max flight duration.
        if (player.getPersistentData().m_128441_("vongolafamily_hyper_level")) {
            // Keys are tried in a fixed order and the first that passes the check wins, so a later
            // key is ignored when an earlier one exists; with none it returns 0.
            return player.getPersistentData().m_128451_("vongolafamily_hyper_level");
        }
        if (player.getPersistentData().m_128441_("vongolafamily_hyper_will_level")) {
            return player.getPersistentData().m_128451_("vongolafamily_hyper_will_level");
        }
        if (player.getPersistentData().m_128441_("vongolafamily_hyperwilllevel")) {
            return player.getPersistentData().m_128451_("vongolafamily_hyperwilllevel");
        }
        if (player.getPersistentData().m_128441_("vongolafamily_dying_will_level")) {
            return player.getPersistentData().m_128451_("vongolafamily_dying_will_level");
        }
        if (player.getPersistentData().m_128441_("vongolafamily_hyperwill")) {
            return player.getPersistentData().m_128451_("vongolafamily_hyperwill");
        }
        return 0;
    }

    public static long getMaxFlightTicks(Player player) {
        // Negative levels count as 0, so the cap is never below 300 ticks.
        int hyper = Math.max(0, getHyperWillLevel(player));
        int seconds = 15 + hyper; // 15s base + 1s per hyper level
        // The 20L makes the product long; for example level 5 gives 20 seconds, 400 ticks.
        return seconds * 20L;
    }

    /**
     * The first read stores the full cap, so a new player starts charged. Later reads clamp
     * without rewriting, so after the level drops a stored 400 reads as 300 until the next write.
     */
    public static long getCurrentFlightCharge(Player player) {
        long max = getMaxFlightTicks(player);
        if (!player.getPersistentData().m_128441_(SKY_FLIGHT_CHARGE)) {
            player.getPersistentData().m_128356_(SKY_FLIGHT_CHARGE, max);
            return max;
        }
        long stored = player.getPersistentData().m_128454_(SKY_FLIGHT_CHARGE);
        return Math.max(0L, Math.min(stored, max));
    }

    public static void setCurrentFlightCharge(Player player, long charge) {
        long max = getMaxFlightTicks(player);
        // Clamping here lets callers pass charge + 1 or charge - 1 without their own bounds
        // checks.
        long clamped = Math.max(0L, Math.min(charge, max));
        player.getPersistentData().m_128356_(SKY_FLIGHT_CHARGE, clamped);
    }

    private static void startFlight(ServerPlayer player) {
        long charge = getCurrentFlightCharge(player);
        // With no charge the flight is refused: stopFlight runs silently to clear state and drop
        // the flags, then the recharge message is shown instead of the fade message.
        if (charge <= 0L) {
            stopFlight(player, false);
            player.m_5661_(Component.m_237113_("The Mare Sky Ring needs time to recharge."), true);
            return;
        }

        player.getPersistentData().m_128379_(SKY_FLIGHT_ACTIVE, true);
        // Removing the warn key lets this flight's countdown start from its first second.
        player.getPersistentData().m_128473_(SKY_FLIGHT_LAST_WARN);

        player.m_150110_().f_35936_ = true; // enable Minecraft mayfly
        player.m_150110_().f_35935_ = true; // vanilla flying state
        player.m_6885_(); // sync abilities to the client
    }

    private static void stopFlight(ServerPlayer player, boolean notify) {
        player.getPersistentData().m_128379_(SKY_FLIGHT_ACTIVE, false);
        player.getPersistentData().m_128473_(SKY_FLIGHT_LAST_WARN);

        // Same m_7500_/m_5833_ guard as onPlayerTick, so those players keep their flight flags;
        // only the two keys are cleared for them.
        if (!player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35935_ = false;
            player.m_150110_().f_35936_ = false;
            player.m_6885_();
        }

        // Only the charge-out path passes true; refused starts and ring removal end flight
        // silently.
        if (notify) {
            player.m_5661_(Component.m_237113_("Your Mare Sky flight fades."), true);
        }
    }

    private static void syncFlightHud(ServerPlayer player) {
        // Sent on ring-less ticks too, so the client keeps receiving values after the ring is
        // taken off.
        ModMessages.sendToPlayer(new SyncMareSkyFlightS2CPacket(getCurrentFlightCharge(player), getMaxFlightTicks(player)), player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase on server players only, so each player is processed once per tick where the
        // persistent data lives.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        boolean hasRing = hasSkyMareRing(player);

        if (!hasRing) {
            // Without the ring, f_35936_ is removed whatever set it, except the Vongola Sky flight
            // kept under vongolafamily_sky_flight_enabled.
            if (isSkyFlightActive(player) || (!player.m_7500_() && !player.m_5833_() && player.m_150110_().f_35936_
                    && !player.getPersistentData().m_128471_("vongolafamily_sky_flight_enabled"))) {
                // Removal is silent, and no charge is spent or restored while the ring is off.
                stopFlight(player, false);
            }
            syncFlightHud(player);
            return;
        }

        long charge = getCurrentFlightCharge(player);

        // Always allow Mayfly (double-tap space) while the ring is equipped, provided you have charge.
        // In creative/spectator we leave vanilla flight state alone.
        if (!player.m_7500_() && !player.m_5833_()) {
            // f_35936_ should be on exactly when charge remains; with 0 charge it is switched off
            // on the first tick the player is not flying, and m_6885_ runs only when the value
            // changes.
            boolean shouldMayfly = charge > 0;
            if (!player.m_150110_().f_35935_) {
                // Don't fight with the player while they are actively flying.
                if (player.m_150110_().f_35936_ != shouldMayfly) {
                    player.m_150110_().f_35936_ = shouldMayfly;
                    player.m_6885_();
                }
            }
        }

        // Detect when the player starts a flight by double-tapping space (vanilla mayfly).
        if (player.m_150110_().f_35935_ && !isSkyFlightActive(player)) {
            // startFlight may refuse and stop flight; charge is re-read afterwards so the later
            // steps use the stored value.
            startFlight(player);
            charge = getCurrentFlightCharge(player);
        }

        if (isSkyFlightActive(player)) {
            // When flying turns off, only the two keys are cleared here; the recharge step below
            // can then run in this same tick.
            if (!player.m_150110_().f_35935_) {
                // Player toggled off flying.
                player.getPersistentData().m_128379_(SKY_FLIGHT_ACTIVE, false);
                player.getPersistentData().m_128473_(SKY_FLIGHT_LAST_WARN);
            } else {
                // Burn charge while flying (vanilla mayfly).
                charge = Math.max(0L, charge - 1L);
                // One tick of charge per flying tick, so a 300-tick charge lasts 15 seconds in the
                // air.
                setCurrentFlightCharge(player, charge);

                if (charge <= 0L) {
                    // Returning early keeps the recharge step from refilling on the tick the
                    // charge ran out.
                    stopFlight(player, true);
                    syncFlightHud(player);
                    return;
                }

                // Warn once per second during the last 5 seconds.
                if (charge <= 100L) {
                    long lastWarn = player.getPersistentData().m_128454_(SKY_FLIGHT_LAST_WARN);
                    // Ceiling division: charge 100 and 81 give 5, 80 gives 4, 1 gives 1, so each
                    // second is shown once as the charge enters it.
                    long sec = (charge + 19L) / 20L;
                    if (sec != lastWarn) {
                        player.getPersistentData().m_128356_(SKY_FLIGHT_LAST_WARN, sec);
                        player.m_5661_(Component.m_237113_("Flight time: " + sec + "s"), true);
                    }
                }
            }
        }

        // If not flying and on the ground with the ring still equipped, recharge.
        if (!player.m_150110_().f_35935_ && player.m_20096_()) {
            // Recharge needs both conditions; a player in the air but not flying gets nothing.
            player.getPersistentData().m_128379_(SKY_FLIGHT_ACTIVE, false);
            player.getPersistentData().m_128473_(SKY_FLIGHT_LAST_WARN);

            long max = getMaxFlightTicks(player);
            charge = getCurrentFlightCharge(player);
            // RECHARGE_INTERVAL_TICKS is a modulus and must be positive. At 1, an empty 300-tick
            // charge refills in 300 grounded ticks; at 4 it takes 1200. Level time sets the
            // rhythm, so all players share it.
            if (charge < max && (player.f_19853_.m_46467_() % RECHARGE_INTERVAL_TICKS) == 0) {
                setCurrentFlightCharge(player, charge + 1L);
            }
        }

        syncFlightHud(player);
    }
}
