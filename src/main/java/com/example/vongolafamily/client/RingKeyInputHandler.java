/*
 * Runs once per client tick and turns the ring keys into packets sent to the server. The packet
 * chosen depends on the flame type from ClientFlameData and on which rings Curios reports as
 * equipped. Static fields carry key state from one tick to the next. That state covers press
 * edges, when the press began, and whether the press became a hold, was a tap, or was suppressed.
 * It also tracks charge levels and the start flags that make sure each start packet gets its
 * matching stop. Each tick runs the screen reset, then the one-shot keys, the secondary key and
 * the hold-state packet. It then takes the primary key through press, hold and release, and ends
 * with the Lightning Step cooldown text.
 */
package com.example.vongolafamily.client;

import com.example.vongolafamily.ability.lightning.ninjago.NinjagoActivateTruePotentialC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoLightningStepC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoSpinStartC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoSpinStopC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoSummonGoldenWeaponC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomInvisStartC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomInvisStopC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomPhaseStartC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomPhaseStopC2SPacket;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.network.AbilityHoldStatePacket;
import com.example.vongolafamily.network.ActivateMistSixPathsPacket;
import com.example.vongolafamily.network.CycleLightningMovePacket;
import com.example.vongolafamily.network.CycleMistSixPathsPacket;
import com.example.vongolafamily.network.CycleShigureFormPacket;
import com.example.vongolafamily.network.CycleSistemaCaiModePacket;
import com.example.vongolafamily.network.CycleSunMovePacket;
import com.example.vongolafamily.network.OpenRingMenuPacket;
import com.example.vongolafamily.network.RequestSkyFlightPacket;
import com.example.vongolafamily.network.StartElecttricoCornataHoldPacket;
import com.example.vongolafamily.network.StartRainyTenDaysHoldPacket;
import com.example.vongolafamily.network.StartSistemaCaiHoldPacket;
import com.example.vongolafamily.network.StartTranquilRainHoldPacket;
import com.example.vongolafamily.network.StopElecttricoCornataHoldPacket;
import com.example.vongolafamily.network.StopRainyTenDaysHoldPacket;
import com.example.vongolafamily.network.StopSistemaCaiHoldPacket;
import com.example.vongolafamily.network.StopTranquilRainHoldPacket;
import com.example.vongolafamily.network.ToggleMareCloudPacket;
import com.example.vongolafamily.network.ToggleMareCrimsonPacket;
import com.example.vongolafamily.network.ToggleMareLightningPacket;
import com.example.vongolafamily.network.ToggleMareMistPacket;
import com.example.vongolafamily.network.ToggleMareRainPacket;
import com.example.vongolafamily.network.ToggleMareSunPacket;
import com.example.vongolafamily.network.TriggerRingAbilityPacket;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.ToggleWeaponBoxSlotPacket;
import com.example.vongolafamily.networking.packet.TransformBambooToShigurePacket;
import com.example.vongolafamily.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT)
public class RingKeyInputHandler {
    /**
     * The number of ticks the ability key must stay down before a press counts as a hold. For
     * example, a press at tick 100 that is still down at tick 106 gives held = 6, so the hold
     * starts. A release at tick 105 is handled as a tap instead.
     */
    private static final int HOLD_THRESHOLD_TICKS = 6;
    /**
     * Whether the primary key was seen down on an earlier tick of the current press. Press, hold
     * and release are detected by comparing this with the current key state.
     */
    private static boolean WAS_DOWN = false;
    /**
     * Set once the current press passes HOLD_THRESHOLD_TICKS, so the hold-start branch runs only
     * once per press. On release, this chooses the hold-end path over the tap path.
     */
    private static boolean HOLD_STARTED = false;
    /**
     * The value of now when the current press began. The hold length is measured from it.
     */
    private static long PRESS_START_TICK = 0;
    /**
     * The secondary key state from the last tick. Non-Phantom secondary actions fire only on the
     * tick where the key goes from up to down.
     */
    private static boolean WAS_SECONDARY_DOWN = false;
    /**
     * True after NinjagoSpinStartC2SPacket has been sent. sendAllStops sends the matching stop
     * only while this is set.
     */
    private static boolean NINJAGO_SPIN_SENT_START = false;
    /**
     * When true, releasing the key sends no tap action. It is set by closing a screen, by a
     * Phantom press, by a sneak-cycle press, by m_6144_() during a hold, and by the Sky barrage.
     */
    private static boolean SUPPRESS_TAP = false;
    /**
     * Set by a sneak-cycle press and cleared only once the key is up or a screen opens. While it
     * is set, a held key cannot cycle again each tick.
     */
    private static boolean CYCLE_LATCH = false;
    private static boolean SKY_BARRAGE_TRIGGERED = false;
    /**
     * True while a Storm, Rain or Cloud Mare charge is building. The per-tick charge logic runs
     * only while this is set.
     */
    private static boolean MARE_CHARGE_HOLDING = false;
    /**
     * The current charge level. Storm and Rain cap it at 5, and Cloud caps it at 4.
     */
    private static int MARE_CHARGE_LEVEL = 0;
    /**
     * The tick at which the charge may next rise by one level. It moves forward 10 ticks with each
     * level.
     */
    private static long MARE_CHARGE_NEXT_TICK = 0L;
    /**
     * The last level shown on the action bar. Starting at -1 makes the first tick show level 0,
     * and later ticks show text only when the level changes.
     */
    private static int MARE_CHARGE_LAST_SHOWN = -1;
    // Ninjago Step cooldown shown on the action bar
    private static long NINJAGO_STEP_COOLDOWN_END_TICK = 0L;
    /**
     * The last whole-second count shown for Lightning Step. It is reset to -1 once the cooldown
     * ends, so the next cooldown shows its first value.
     */
    private static int NINJAGO_STEP_LAST_SHOWN_SECONDS = -1;

    // Phantom Ring (Mist):
    // - Hold secondary ability key: invisibility
    // - Hold ability key: phase
    private static boolean PHANTOM_INVIS_HELD = false;
    /**
     * True after PhantomPhaseStartC2SPacket has been sent. The release path and sendAllStops send
     * the stop only while this is set.
     */
    private static boolean PHANTOM_PHASE_SENT_START = false;

    /**
     * Curios searches the equipped slots for the Phantom Ring item. The result is false when
     * mc.f_91074_ is null, so callers can use it before the entity exists.
     */
    private static boolean hasPhantomRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.PHANTOM_RING.get()).isPresent();
    }

    // Simple helpers to check mare ring presence via Curios
    private static boolean hasStormMareRing(Minecraft mc) {
        // Each Mare and Vongola ring helper below works the same way: a null check, then a fresh
        // Curios search. The search runs again on every call, even when a tick asks the same
        // question several times.
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_STORM.get()).isPresent();
    }
    private static boolean hasSunMareRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_SUN.get()).isPresent();
    }
    private static boolean hasRainMareRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_RAIN.get()).isPresent();
    }
    private static boolean hasCloudMareRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_CLOUD.get()).isPresent();
    }
    private static boolean hasMistMareRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_MIST.get()).isPresent();
    }
    private static boolean hasLightningMareRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_LIGHTNING.get()).isPresent();
    }
    private static boolean hasSkyMareRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MARE_RING_SKY.get()).isPresent();
    }

    // Helpers to check Vongola rings via Curios
    private static boolean hasVongolaStormRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.STORM_VONGOLA_RING.get()).isPresent();
    }
    private static boolean hasVongolaMistRing(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MIST_VONGOLA_RING.get()).isPresent();
    }
    /**
     * The single-element array lets the lambda store the capability's flame type, because a local
     * variable used inside a lambda must be effectively final. If the capability is absent or its
     * type is null, the value stays "" and the method returns false.
     */
    private static boolean isMistFlameCapability(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        final String[] flameType = {""};
        mc.f_91074_.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(f -> { String t = f.getFlameType(); flameType[0] = t == null ? "" : t; });
        return "Mist".equalsIgnoreCase(flameType[0]);
    }
    /**
     * Phantom behaviour needs both the Phantom Ring and a "Mist" flame type read from the
     * capability. Either one alone leaves both keys on the normal ring paths.
     */
    private static boolean isPhantomAuthorizedClient(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        if (!hasPhantomRing(mc)) return false;
        return isMistFlameCapability(mc);
    }

    /**
     * Resets the charge state and ends any holds. The Ninjago and Phantom stops are sent only when
     * their start flags are set. The hold-state packet and the four Stop*Hold packets are sent
     * every call, whether or not a start was ever sent. WAS_DOWN is not cleared here, so callers
     * reset it themselves where needed. Clearing PHANTOM_INVIS_HELD means that if the secondary
     * key is still down on the next tick, a fresh invisibility start is sent.
     */
    private static void sendAllStops() {
        // reset charge UI state
        MARE_CHARGE_HOLDING = false;
        MARE_CHARGE_LEVEL = 0; MARE_CHARGE_NEXT_TICK = 0L; MARE_CHARGE_LAST_SHOWN = -1;
        // Send stop packets to all potential hold abilities
        if (NINJAGO_SPIN_SENT_START) {
            ModMessages.sendToServer(new NinjagoSpinStopC2SPacket());
            NINJAGO_SPIN_SENT_START = false;
        }
        if (PHANTOM_INVIS_HELD) {
            ModMessages.sendToServer(new PhantomInvisStopC2SPacket());
            PHANTOM_INVIS_HELD = false;
        }
        if (PHANTOM_PHASE_SENT_START) {
            ModMessages.sendToServer(new PhantomPhaseStopC2SPacket());
            PHANTOM_PHASE_SENT_START = false;
        }
        ModMessages.sendToServer(new AbilityHoldStatePacket(false, false, false));
        ModMessages.sendToServer(new StopRainyTenDaysHoldPacket());
        ModMessages.sendToServer(new StopTranquilRainHoldPacket());
        ModMessages.sendToServer(new StopSistemaCaiHoldPacket());
        ModMessages.sendToServer(new StopElecttricoCornataHoldPacket());
        HOLD_STARTED = false;
    }

    /**
     * Sends the Vongola hold-start packets for a flame type, skipping any flame whose Mare ring is
     * worn. Callers return early for non-sneaking Mare charges. When m_6144_() is true those
     * charge branches are skipped and control arrives here, so these guards stop Vongola holds
     * from starting for Mare wearers. A Storm flame with no Vongola Storm Ring sends nothing.
     */
    private static void startHoldForFlame(Minecraft mc, String flameType) {
        if (mc.f_91074_ == null) return;
        // Mare rings override the Vongola hold abilities
        if ("Rain".equalsIgnoreCase(flameType) && hasRainMareRing(mc)) {
            // Mare Ring (Rain): do not start server-held loops here
            return;
        }
        if ("Cloud".equalsIgnoreCase(flameType) && hasCloudMareRing(mc)) {
            return;
        }
        if (("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType)) && hasLightningMareRing(mc)) {
            return;
        }
        if ("Sky".equalsIgnoreCase(flameType) && hasSkyMareRing(mc)) {
            return;
        }
        if ("Rain".equalsIgnoreCase(flameType)) {
            // Each server handler checks the selected Shigure form itself.
            ModMessages.sendToServer(new StartRainyTenDaysHoldPacket());
            ModMessages.sendToServer(new StartTranquilRainHoldPacket());
        } else if ("Storm".equalsIgnoreCase(flameType)) {
            if (hasVongolaStormRing(mc)) {
                ModMessages.sendToServer(new StartSistemaCaiHoldPacket());
            }
        } else if ("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType)) {
            // Only start Electtrico Cornata hold if this is NOT the Ninjago path
            boolean hasNinjagoRing = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();
            if (!hasNinjagoRing) {
                ModMessages.sendToServer(new StartElecttricoCornataHoldPacket());
            }
        }
    }

    /**
     * Forge fires the client tick event in both a START and an END phase. Filtering to END means
     * the logic below runs once per tick.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // This runs on every tick a screen is open, so the stop packets repeat each tick until the
        // screen closes. Setting SUPPRESS_TAP means a key still held when the screen closes cannot
        // later count as a tap.
        if (mc.f_91080_ != null) {
            sendAllStops();
            WAS_DOWN = false;
            HOLD_STARTED = false;
            // Do not allow tap actions after leaving a screen while key was held
            SUPPRESS_TAP = true;
            CYCLE_LATCH = false;
            SKY_BARRAGE_TRIGGERED = false;
            return;
        }

        // One request per press: R toggles sky flight, B the first weapon box slot, M the ring menu.
        while (RingKeyBindings.ACTIVATE_SKY_FLIGHT.m_90859_()) RequestSkyFlightPacket.sendToServer();
        while (RingKeyBindings.TOGGLE_WEAPON_BOX.m_90859_()) ModMessages.sendToServer(new ToggleWeaponBoxSlotPacket(0));
        while (RingKeyBindings.OPEN_RING_MENU.m_90859_()) OpenRingMenuPacket.sendToServer();

        // Every non-letter character is removed before comparing. For example, "Sky Flame" becomes
        // "SkyFlame" and matches no branch. A null type becomes "", which also matches nothing.
        String flameType = ClientFlameData.getFlameType();
        if (flameType == null) flameType = "";
        flameType = flameType.replaceAll("[^A-Za-z]", "");
        // now is used as a tick count throughout. Press starts, charge steps and the Lightning
        // Step cooldown are all measured against it.
        long now = mc.f_91074_.f_19853_.m_46467_();

        // Thunder Set: advance the client-side delayed start
        ThunderSetClientDelay.clientTick();

        // Secondary ability key press-edge
        boolean secDown = RingKeyBindings.ACTIVATE_SECONDARY_ABILITY.m_90857_();
        // Computed once per tick and reused for the primary key below. A Phantom-authorized client
        // gets Phantom behaviour on both keys.
        boolean phantomAuthorized = isPhantomAuthorizedClient(mc);
        if (phantomAuthorized) {
            // Invisibility follows the key level, not an edge. The start is sent on the first tick
            // the key is down, and the stop on the first tick it is up.
            if (secDown && !PHANTOM_INVIS_HELD) {
                ModMessages.sendToServer(new PhantomInvisStartC2SPacket());
                PHANTOM_INVIS_HELD = true;
            } else if (!secDown && PHANTOM_INVIS_HELD) {
                ModMessages.sendToServer(new PhantomInvisStopC2SPacket());
                PHANTOM_INVIS_HELD = false;
            }
            // Phantom consumes the secondary key; prevents secondary ring abilities from also firing.
            WAS_SECONDARY_DOWN = secDown;
        } else if (secDown && !WAS_SECONDARY_DOWN) {
            // Mare Rings override Vongola ring abilities
            String secondaryKeyFlameType = ClientFlameData.getFlameType();
            if (secondaryKeyFlameType == null) secondaryKeyFlameType = "";
            secondaryKeyFlameType = secondaryKeyFlameType.replaceAll("[^A-Za-z]", "");
            // Mare rings are checked before the plain flame branches, so a Mare ring decides the
            // secondary action whenever one is worn for the current flame type. A flame type with
            // no matching branch sends nothing.
            if ("Storm".equalsIgnoreCase(secondaryKeyFlameType) && hasStormMareRing(mc)) {
                ModMessages.sendToServer(new ToggleMareCrimsonPacket());
            } else if ("Sun".equalsIgnoreCase(secondaryKeyFlameType) && hasSunMareRing(mc)) {
                ModMessages.sendToServer(new ToggleMareSunPacket());
            } else if ("Rain".equalsIgnoreCase(secondaryKeyFlameType) && hasRainMareRing(mc)) {
                ModMessages.sendToServer(new ToggleMareRainPacket());
            } else if ("Cloud".equalsIgnoreCase(secondaryKeyFlameType) && hasCloudMareRing(mc)) {
                ModMessages.sendToServer(new ToggleMareCloudPacket());
            } else if ("Sky".equalsIgnoreCase(secondaryKeyFlameType) && hasSkyMareRing(mc)) {
                // With the Sky Mare Ring, f_35935_ being true sends ability 2. Otherwise
                // m_20096_() being true sends ability 3. If neither holds, nothing is sent.
                if (mc.f_91074_.m_150110_().f_35935_) {
                    // Flying
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(2, false));
                } else {
                    if (mc.f_91074_.m_20096_()) {
                        // On the ground
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(3, false));
                    }
                }
            } else if ("Mist".equalsIgnoreCase(secondaryKeyFlameType) && hasMistMareRing(mc)) {
                ModMessages.sendToServer(new ToggleMareMistPacket());
            } else if (("Lightning".equalsIgnoreCase(secondaryKeyFlameType) || "Thunder".equalsIgnoreCase(secondaryKeyFlameType)) && hasLightningMareRing(mc)) {
                ModMessages.sendToServer(new ToggleMareLightningPacket());
            } else if ("Rain".equalsIgnoreCase(secondaryKeyFlameType)) {
                // Reached only for Rain without the Rain Mare Ring, because the Mare check earlier
                // in the chain takes precedence.
                ModMessages.sendToServer(new TransformBambooToShigurePacket());
            } else if ("Lightning".equalsIgnoreCase(secondaryKeyFlameType) || "Thunder".equalsIgnoreCase(secondaryKeyFlameType)) {
                // Check for Vongola Lightning Ring or Ninjago Ring
                boolean hasVongolaLightning = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.LIGHTNING_VONGOLA_RING.get()).isPresent();
                boolean hasNinjago = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();

                // The checks run in order: Ninjago with m_6144_() true comes first, then the
                // Vongola Lightning Ring, then Ninjago alone. Someone wearing both rings gets
                // Thunder Set unless m_6144_() is true, and never gets the Golden Weapon.
                if (hasNinjago && mc.f_91074_.m_6144_()) {
                    // Sneaking: Activate True Potential
                    ModMessages.sendToServer(new NinjagoActivateTruePotentialC2SPacket());
                } else if (hasVongolaLightning) {
                    // Vongola Lightning Ring: play Thunder Set and start it after 12 ticks
                    mc.f_91074_.m_5496_(ModSounds.THUNDER_SET.get(), 1.0F, 1.0F);
                    // The sound plays at once. The delayed start is left to
                    // ThunderSetClientDelay.clientTick, which is called every tick.
                    ThunderSetClientDelay.start(12);
                } else if (hasNinjago) {
                    // Summon Golden Weapon
                    ModMessages.sendToServer(new NinjagoSummonGoldenWeaponC2SPacket());
                }
            } else if ("Mist".equalsIgnoreCase(secondaryKeyFlameType)) {
                boolean hasMistRing = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.MIST_VONGOLA_RING.get()).isPresent();
                if (!hasMistRing) {
                    // No mist ring equipped; ignore the key
                    WAS_SECONDARY_DOWN = secDown;
                    // Returning here skips the rest of this tick. That includes the hold-state
                    // packet, all primary key handling and the cooldown display.
                    return;
                }
                ModMessages.sendToServer(new CycleMistSixPathsPacket());
            }
        }
        // Saving the key state after every path, including the edge branches, means a key held
        // across several ticks fires its secondary action only once.
        WAS_SECONDARY_DOWN = secDown;

        // The primary ability key, checked by level each tick. Press, hold and release are derived
        // below by comparing it with WAS_DOWN.
        boolean down = RingKeyBindings.ACTIVATE_RING_ABILITY.m_90857_();
        // Update hold-state packet for Rain/Lightning/Storm based on the equipped rings
        boolean ninjagoPresent = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();
        // These flags are true only while the key is down for a flame that owns a server-side
        // hold. Rain is excluded when the Rain Mare Ring is worn. Lightning is excluded when the
        // Ninjago Ring or the Lightning Mare Ring is worn. Storm requires the Vongola Storm Ring,
        // so a Storm flame wearing only the Storm Mare Ring sends false.
        boolean holdRainState = down && "Rain".equalsIgnoreCase(flameType) && !hasRainMareRing(mc);
        boolean holdLightningState = down && (("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType))) && !ninjagoPresent && !hasLightningMareRing(mc);
        boolean holdStormState = down && "Storm".equalsIgnoreCase(flameType) && hasVongolaStormRing(mc);
        // Sent every tick, whether or not the flags changed, so releasing the key turns them all
        // false on the very next tick.
        ModMessages.sendToServer(new AbilityHoldStatePacket(holdRainState, holdLightningState, holdStormState));

        // A press edge only records state and returns. The tap-or-hold decision is made on later
        // ticks from how long the key stays down.
        if (down && !WAS_DOWN) {
            // Phantom records the press but sets SUPPRESS_TAP, so a short press does nothing. A
            // long press reaches the phase start in the hold branch.
            if (phantomAuthorized) {
                // Phantom: tap does nothing.
                WAS_DOWN = true;
                HOLD_STARTED = false;
                PRESS_START_TICK = now;
                SUPPRESS_TAP = true;
                SKY_BARRAGE_TRIGGERED = false;
                return;
            }
            // Pressing the key while m_6144_() is true cycles a mode instead of tapping or
            // holding. WAS_DOWN stays false, so each following tick arrives here again while the
            // key is held.
            if (mc.f_91074_.m_6144_()) {
                // Sneak + ability key: cycle forms/modes; do not start a hold; prevent immediate tap actions
                if (CYCLE_LATCH) return; // ignore auto-repeat while sneaking
                CYCLE_LATCH = true;
                SUPPRESS_TAP = true;
                WAS_DOWN = false;
                HOLD_STARTED = false;
                SKY_BARRAGE_TRIGGERED = false;
                // Cycle per flame type read from the capability
                String[] capabilityFlameType = new String[]{""};
                // The cycle choice reads the flame type straight from the capability without the
                // letter-only filter, unlike ClientFlameData above.
                mc.f_91074_.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(f -> { String t = f.getFlameType(); capabilityFlameType[0] = t == null ? "" : t; });

                // A Mare ring for the flame sends TriggerRingAbilityPacket(0, true). Otherwise a
                // Vongola cycle packet is sent where one exists. Cloud and Sky without Mare, Storm
                // without either ring, and Mist send nothing.
                if ("Rain".equalsIgnoreCase(capabilityFlameType[0])) {
                    if (hasRainMareRing(mc)) {
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(0, true));
                    } else {
                        ModMessages.sendToServer(new CycleShigureFormPacket());
                    }
                } else if ("Cloud".equalsIgnoreCase(capabilityFlameType[0])) {
                    if (hasCloudMareRing(mc)) {
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(0, true));
                    } else {
                        // Vongola Cloud: no mode menu
                    }
                } else if ("Lightning".equalsIgnoreCase(capabilityFlameType[0]) || "Thunder".equalsIgnoreCase(capabilityFlameType[0])) {
                    if (hasLightningMareRing(mc)) {
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(0, true));
                    } else {
                        ModMessages.sendToServer(new CycleLightningMovePacket());
                    }
                } else if ("Sun".equalsIgnoreCase(capabilityFlameType[0])) {
                    ModMessages.sendToServer(new CycleSunMovePacket());
                } else if ("Sky".equalsIgnoreCase(capabilityFlameType[0])) {
                    if (hasSkyMareRing(mc)) {
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(0, true));
                    } else {
                        // Vongola Sky: no form menu
                    }
                } else if ("Storm".equalsIgnoreCase(capabilityFlameType[0])) {
                    if (hasStormMareRing(mc)) {
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(0, true));
                    } else if (hasVongolaStormRing(mc)) {
                        ModMessages.sendToServer(new CycleSistemaCaiModePacket());
                    }
                }
                return;
            }
            // A normal press clears SUPPRESS_TAP here, so only events after the press can suppress
            // its tap.
            WAS_DOWN = true;
            HOLD_STARTED = false;
            PRESS_START_TICK = now;
            SUPPRESS_TAP = false;
            SKY_BARRAGE_TRIGGERED = false;
            return;
        }

        if (down && WAS_DOWN) {
            // For example, PRESS_START_TICK = 200 and now = 206 give held = 6, which meets the
            // threshold on this tick.
            long held = now - PRESS_START_TICK;
            // Sneaking while the key is held suppresses the tap action
            if (mc.f_91074_.m_6144_()) {
                // The flag stays set until release, so m_6144_() being true at any point during
                // the press cancels its tap.
                SUPPRESS_TAP = true;
            }

            if (!HOLD_STARTED && held >= HOLD_THRESHOLD_TICKS) {
                HOLD_STARTED = true;
                // Phantom's hold sends the phase start once and returns, so none of the charge or
                // hold paths run for it.
                if (phantomAuthorized) {
                    if (!PHANTOM_PHASE_SENT_START) {
                        ModMessages.sendToServer(new PhantomPhaseStartC2SPacket());
                        PHANTOM_PHASE_SENT_START = true;
                    }
                    return;
                }
                // Sky Mare Ring: barrage on hold start, only if not sneaking and in flight
                if ("Sky".equalsIgnoreCase(flameType) && hasSkyMareRing(mc) && !mc.f_91074_.m_6144_() && mc.f_91074_.m_150110_().f_35935_) {
                    // The barrage fires once when the hold starts and suppresses the tap, so
                    // releasing the key sends nothing more.
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(1, false));
                    SKY_BARRAGE_TRIGGERED = true;
                    SUPPRESS_TAP = true;
                    return;
                }
                // Storm Mare Ring: charge blast
                if ("Storm".equalsIgnoreCase(flameType) && hasStormMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    // Every charge begins at level 0, with its first step due 10 ticks after the
                    // hold starts. LAST_SHOWN is set to -1 so that level 0 is shown on the next
                    // charge pass.
                    MARE_CHARGE_HOLDING = true;
                    MARE_CHARGE_LEVEL = 0;
                    MARE_CHARGE_NEXT_TICK = now + 10L; // 0->1 after 10 ticks
                    MARE_CHARGE_LAST_SHOWN = -1;
                    return;
                }
                // Rain Mare Ring: charge Sea Shell
                if ("Rain".equalsIgnoreCase(flameType) && hasRainMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    MARE_CHARGE_HOLDING = true;
                    MARE_CHARGE_LEVEL = 0; // start at 0, +1 per 10 ticks
                    MARE_CHARGE_NEXT_TICK = now + 10L; // 0->1 after 10 ticks
                    MARE_CHARGE_LAST_SHOWN = -1;
                    return;
                }
                // Cloud Mare Ring: charge Cloud Burst
                if ("Cloud".equalsIgnoreCase(flameType) && hasCloudMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    MARE_CHARGE_HOLDING = true;
                    MARE_CHARGE_LEVEL = 0;
                    MARE_CHARGE_NEXT_TICK = now + 10L;
                    MARE_CHARGE_LAST_SHOWN = -1;
                    return;
                }
                // Mist Mare Ring: hold start
                if ("Mist".equalsIgnoreCase(flameType)) {
                    // The Mist flame always returns here. A Mist Mare Ring gets
                    // TriggerRingAbilityPacket(0, true), and any other Mist wearer skips
                    // startHoldForFlame entirely.
                    if (hasMistMareRing(mc)) {
                        ModMessages.sendToServer(new TriggerRingAbilityPacket(0, true));
                    }
                    return;
                }
                // Lightning Mare Ring: nothing on hold start
                if (hasLightningMareRing(mc) && ("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType))) {
                    // Do nothing on hold start
                } else if (ninjagoPresent && ("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType))) {
                    // Ninjago Ring hold: Tornado Spin (client owns lifecycle)
                    if (!NINJAGO_SPIN_SENT_START) {
                        // The flag ensures one start per press. The matching stop comes from
                        // sendAllStops on release.
                        ModMessages.sendToServer(new NinjagoSpinStartC2SPacket());
                        NINJAGO_SPIN_SENT_START = true;
                    }
                } else {
                    // All other flames go to the Vongola hold starts. This includes any case where
                    // m_6144_() was true and so skipped the Mare charge branches above.
                    startHoldForFlame(mc, flameType);
                }
            }

            // Charge logic for Storm Mare Ring
            if (MARE_CHARGE_HOLDING && "Storm".equalsIgnoreCase(flameType) && hasStormMareRing(mc) && !mc.f_91074_.m_6144_()) {
                // The loop can add several levels in one tick if ticks were missed. Each step
                // needs 2 plus the current level from m_36324_().m_38702_(). For example, a value
                // of 4 allows 0→1 (needs 2), 1→2 (needs 3) and 2→3 (needs 4), then stops at 3,
                // which needs 5.
                while (MARE_CHARGE_LEVEL < 5 && now >= MARE_CHARGE_NEXT_TICK) {
                    // Enforce Hunger requirement: need (2 + current level) Hunger to increase to next level
                    int needHunger = 2 + MARE_CHARGE_LEVEL;
                    int haveHunger = mc.f_91074_.m_36324_().m_38702_();
                    // On failure NEXT_TICK is left in the past, so the same step is tried again on
                    // every later tick until the requirement is met.
                    if (haveHunger >= needHunger) { MARE_CHARGE_LEVEL++; MARE_CHARGE_NEXT_TICK += 10L; }
                    else break;
                }
                if (MARE_CHARGE_LEVEL != MARE_CHARGE_LAST_SHOWN) {
                    MARE_CHARGE_LAST_SHOWN = MARE_CHARGE_LEVEL;
                    mc.f_91074_.m_5661_(Component.m_237113_("Mare Blast Charge: " + MARE_CHARGE_LEVEL), true);
                }
            }

            // Charge logic for Rain Mare Ring (Sea Shell)
            if (MARE_CHARGE_HOLDING && "Rain".equalsIgnoreCase(flameType) && hasRainMareRing(mc) && !mc.f_91074_.m_6144_()) {
                // Rain has no requirement. The level rises once every 10 ticks, so a hold reaches
                // 5 after 50 ticks past the hold start.
                while (MARE_CHARGE_LEVEL < 5 && now >= MARE_CHARGE_NEXT_TICK) {
                    MARE_CHARGE_LEVEL++;
                    MARE_CHARGE_NEXT_TICK += 10L;
                }
                if (MARE_CHARGE_LEVEL != MARE_CHARGE_LAST_SHOWN) {
                    MARE_CHARGE_LAST_SHOWN = MARE_CHARGE_LEVEL;
                    mc.f_91074_.m_5661_(Component.m_237113_("Sea Shell Charge: " + MARE_CHARGE_LEVEL), true);
                }
            }

            // Charge logic for Cloud Mare Ring (Cloud Burst)
            if (MARE_CHARGE_HOLDING && "Cloud".equalsIgnoreCase(flameType) && hasCloudMareRing(mc) && !mc.f_91074_.m_6144_()) {
                // Level increments every 10 ticks
                while (MARE_CHARGE_LEVEL < 4 && now >= MARE_CHARGE_NEXT_TICK) { MARE_CHARGE_LEVEL++; MARE_CHARGE_NEXT_TICK += 10L; }
                // Cloud stops at level 4 but shows the level plus one. The text therefore counts
                // from 1 to 5, while the level sent on release is 0 to 4.
                if (MARE_CHARGE_LEVEL != MARE_CHARGE_LAST_SHOWN) {
                    MARE_CHARGE_LAST_SHOWN = MARE_CHARGE_LEVEL;
                    mc.f_91074_.m_5661_(Component.m_237113_("Cloud Burst Charge: " + (MARE_CHARGE_LEVEL + 1)), true);
                }
            }
            // Every held tick returns here, so the Lightning Step cooldown text below does not
            // update while the key is down.
            return;
        } else if (!down) {
            // Unlatch once key is fully released
            CYCLE_LATCH = false;
        }

        // On release, a completed hold sends the charged level or stops the holds, and a short
        // press goes to the tap routing. Either way WAS_DOWN and the tap flags are cleared at the
        // end.
        if (!down && WAS_DOWN) {
            if (HOLD_STARTED) {
                if (PHANTOM_PHASE_SENT_START) {
                    ModMessages.sendToServer(new PhantomPhaseStopC2SPacket());
                    PHANTOM_PHASE_SENT_START = false;
                }
                // The charged level is sent only if m_6144_() is false at the moment of release.
                // Otherwise the final branch just calls sendAllStops and nothing fires.
                if (MARE_CHARGE_HOLDING && "Storm".equalsIgnoreCase(flameType) && hasStormMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    // Fire Storm Mare Ring at current charge level
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(MARE_CHARGE_LEVEL, false));
                    sendAllStops();
                } else if (MARE_CHARGE_HOLDING && "Rain".equalsIgnoreCase(flameType) && hasRainMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    // Fire Rain Mare Ring at current charge level
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(MARE_CHARGE_LEVEL, false));
                    sendAllStops();
                } else if (MARE_CHARGE_HOLDING && "Cloud".equalsIgnoreCase(flameType) && hasCloudMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    // Fire Cloud Mare Ring burst at current charge level
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(MARE_CHARGE_LEVEL, false));
                    sendAllStops();
                } else if (MARE_CHARGE_HOLDING && "Mist".equalsIgnoreCase(flameType) && hasMistMareRing(mc) && !mc.f_91074_.m_6144_()) {
                    // Release the Mist Mare Ring hold at current charge level
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(MARE_CHARGE_LEVEL, false));
                    sendAllStops();
                } else {
                    // stop all potential active holds
                    sendAllStops();
                }
            } else if (!SUPPRESS_TAP) {
                // Phantom returns here without a tap. SUPPRESS_TAP is already set on a Phantom
                // press, so this branch only runs if phantomAuthorized changed during the press.
                if (phantomAuthorized) {
                    // Phantom: no tap behavior.
                    WAS_DOWN = false;
                    SUPPRESS_TAP = false;
                    SKY_BARRAGE_TRIGGERED = false;
                    return;
                }
                // Ninjago Ring: Sprint + tap starts Lightning Step; otherwise rely on generic routing
                if (mc.f_91074_.m_20142_() && ("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType))) {
                    // When m_20142_() is true, a Lightning tap is handled entirely here. The
                    // Ninjago Ring without the Lightning Mare Ring gets the local sound, the
                    // cooldown text and the step packet. The Lightning Mare Ring, or neither ring,
                    // sends nothing.
                    boolean hasNinjago = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();
                    if (hasNinjago || hasLightningMareRing(mc)) {
                        if (!hasLightningMareRing(mc)) {
                            // Local feedback for Ninjago step
                            mc.f_91074_.m_5496_(SoundEvents.f_12517_, 0.7F, 1.7F);
                            // cooldown UI timer start
                            if (now >= NINJAGO_STEP_COOLDOWN_END_TICK) {
                                // The display timer restarts only after the previous 100-tick
                                // window has ended. The step packet is still sent on every
                                // qualifying tap.
                                NINJAGO_STEP_COOLDOWN_END_TICK = now + 100L;
                            }
                            ModMessages.sendToServer(new NinjagoLightningStepC2SPacket());
                        }
                    } else {
                        // not a Ninjago context; proceed with generic tap (none)
                    }
                    WAS_DOWN = false; SUPPRESS_TAP = false; SKY_BARRAGE_TRIGGERED = false; return;
                }
                // Ninjago Ring without Lightning Mare Ring: no tap action for Lightning
                if ("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType)) {
                    boolean hasNinjagoNow = CuriosApi.getCuriosHelper().findFirstCurio(mc.f_91074_, stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();
                    // With the Ninjago Ring and no Lightning Mare Ring, a Lightning tap made while
                    // m_20142_() is false sends nothing and clears the state here.
                    if (hasNinjagoNow && !hasLightningMareRing(mc)) { WAS_DOWN = false; SUPPRESS_TAP = false; SKY_BARRAGE_TRIGGERED = false; return; }
                }
                // The chain is ordered: a Mare ring for the flame sends
                // TriggerRingAbilityPacket(0, false) first, then the Vongola Mist Six Paths, then
                // the generic tap for Sun, Rain and Lightning. A Storm, Cloud or Sky tap without
                // its Mare ring sends nothing, and so does a Mist tap without either ring.
                if ("Mist".equalsIgnoreCase(flameType) && hasMistMareRing(mc)) {
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                } else if ("Mist".equalsIgnoreCase(flameType) && hasVongolaMistRing(mc)) {
                    ModMessages.sendToServer(new ActivateMistSixPathsPacket());
                } else if ("Storm".equalsIgnoreCase(flameType) && hasStormMareRing(mc)) {
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                } else if ("Rain".equalsIgnoreCase(flameType) && hasRainMareRing(mc)) {
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                } else if ("Cloud".equalsIgnoreCase(flameType) && hasCloudMareRing(mc)) {
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                } else if ("Sky".equalsIgnoreCase(flameType) && hasSkyMareRing(mc)) {
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                } else if (("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType)) && hasLightningMareRing(mc)) {
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                } else if ("Sun".equalsIgnoreCase(flameType) || "Rain".equalsIgnoreCase(flameType)
                        || "Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType)) {
                    // Sun, Vongola Rain and Vongola Lightning taps run the server's own branches.
                    ModMessages.sendToServer(new TriggerRingAbilityPacket(0, false));
                }
            }
            // Clearing these after both the hold and the tap paths means the next key-down is seen
            // as a fresh press.
            WAS_DOWN = false;
            SUPPRESS_TAP = false;
            SKY_BARRAGE_TRIGGERED = false;
        }

        // Show Ninjago Step cooldown on action bar every second
        if (now < NINJAGO_STEP_COOLDOWN_END_TICK) {
            // This rounds up to whole seconds. With 100 ticks left it shows 5s, and with 19 ticks
            // left, 19/20 = 0.95 rounds up to show 1s.
            int secLeft = (int) Math.ceil((NINJAGO_STEP_COOLDOWN_END_TICK - now) / 20.0);
            // Text is sent only when the second count changes, so the action bar updates about
            // once a second, not on every tick.
            if (secLeft != NINJAGO_STEP_LAST_SHOWN_SECONDS) {
                NINJAGO_STEP_LAST_SHOWN_SECONDS = secLeft;
                mc.f_91074_.m_5661_(Component.m_237113_("Lightning Step: " + secLeft + "s"), true);
            }
        } else {
            // Resetting to -1 makes sure the first second of the next cooldown differs from the
            // stored value and is shown.
            NINJAGO_STEP_LAST_SHOWN_SECONDS = -1;
        }
    }
}
