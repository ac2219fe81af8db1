/*
 * Exercises the Sky abilities bound to V, G and the sky flight key. The helpers build a Sky user
 * at a given Hyper Will level, optionally in Hyper Will Mode and wearing chosen curios. Tests then
 * press keys through Driver and check action-bar text via said, persistent-data entries, wolf
 * health, placed blocks, particles, explosions and sync packets. The Vongola abilities are tested
 * with gloves, ring and Hyper Will Mode. The Mare abilities are tested with the Mare Sky ring.
 * Cleanup after each test releases the flight key, runs the shared letGo and then clearWorld.
 */
package com.example.vongolafamily.ability.sky;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.vongolafamily.client.RingKeyBindings;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.network.SyncMareSkyFlightS2CPacket;
import com.example.vongolafamily.networking.packet.SyncHyperWillDataS2CPacket;
import com.example.vongolafamily.TestHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Jobs E1-E6: the Sky abilities, from the keys V, G and R. */
class SkyAbilitiesTest {

    @AfterEach
    void letGo() {
        // The flight key is released on top of the shared cleanup.
        Driver.release(RingKeyBindings.ACTIVATE_SKY_FLIGHT);
        TestHelpers.letGo();
        clearWorld();
    }

    /** A Sky user at the given Hyper Will level, wearing the given curios, in Hyper Will Mode when hwm. */
    private static ServerPlayer sky(String name, int level, boolean hwm, String... curios) {
        ServerPlayer sp = player(name, "Sky", level, curios);
        // Hyper Will Mode is given for 20000 ticks at amplifier 0, far longer than the few hundred
        // ticks any test here waits.
        if (hwm) sp.m_7292_(new MobEffectInstance(ModEffects.HYPER_WILL_MODE.get(), 20000, 0));
        Driver.tick();
        return sp;
    }

    private static ServerPlayer vongolaSky(String name, int level) {
        // The full Vongola kit: gloves and Sky ring, in Hyper Will Mode.
        return sky(name, level, true, "vongola_gloves", "vongola_ring_sky");
    }

    // ---- E1 Zero Point Breakthrough Revised

    @Test
    void vOpensZeroPointRevisedWhichAbsorbsOneHitForXp() {
        // Level 5 is the lowest level Zero Point accepts; the gate test refuses level 4.
        ServerPlayer sp = vongolaSky("Zpr", 5);
        Driver.tap(V);
        assertTrue(said(sp, "Deathperation Zero Point Breakthrough (Revised)!"), Driver.actionBar(sp).toString());
        assertTrue(Driver.actionBar(sp).stream().anyMatch(s -> s.startsWith("Zero Point Active: ")));

        sp.m_6469_(DamageSource.f_19318_, 6f);
        // The 6-point hit is absorbed whole, so health stays at 20.
        assertEquals(20f, sp.m_21223_());
        assertTrue(said(sp, "Flames absorbed successfully."));
        Driver.tick();
        // One tick later the absorbed 6 shows up both as 6 absorption and as 6 Hyper Will XP.
        assertEquals(6f, sp.m_6103_());
        assertEquals(6, sp.getPersistentData().m_128451_("vongolafamily_hyper_xp"));
        assertFalse(ClientLink.sentTo(sp, SyncHyperWillDataS2CPacket.class).isEmpty());

        // one hit per opening: the next one lands (on the absorption)
        sp.f_19802_ = 0;
        sp.m_6469_(DamageSource.f_19318_, 4f);
        // This hit is taken from the absorption: 6 - 4 = 2.
        assertEquals(2f, sp.m_6103_());
        // the cooldown is 60 ticks from the press
        Driver.tap(V);
        assertTrue(said(sp, "Zero Point is recharging."));
        Driver.tick(60);
        // After 60 ticks the cooldown is over. The bar is cleared so said cannot match the earlier
        // activation line.
        sp.actionBar.clear();
        Driver.tap(V);
        assertTrue(said(sp, "Deathperation Zero Point Breakthrough (Revised)!"));
    }

    @Test
    void zeroPointGatesAndAPressMadeWhileAGateFailsIsNotKept() {
        ServerPlayer low = vongolaSky("ZprLow", 4);
        Driver.tap(V);
        // The refusal message reports the required level and the player's own level, 5 and 4.
        assertTrue(said(low, "Hyper Will Level 5 required (you are 4)."));

        // Only the ring is worn, without gloves, so the gloves gate refuses.
        ServerPlayer bare = sky("ZprBare", 5, true, "vongola_ring_sky");
        Driver.tap(V);
        assertTrue(said(bare, "You need the Vongola Gloves equipped."));

        // Out of Hyper Will Mode the client sends nothing; that press must not fire later on its own.
        ServerPlayer calm = sky("ZprCalm", 5, false, "vongola_gloves", "vongola_ring_sky");
        Driver.tap(V);
        calm.m_7292_(new MobEffectInstance(ModEffects.HYPER_WILL_MODE.get(), 20000, 0));
        // Hyper Will Mode only arrives after the tap. Three ticks later nothing has fired, so the
        // press was dropped rather than kept for later.
        Driver.tick(3);
        assertFalse(calm.getPersistentData().m_128471_("vongolafamily_zpr_active"));
        assertFalse(said(calm, "Deathperation Zero Point Breakthrough (Revised)!"));
    }

    // ---- E2 Zero Point Primo

    @Test
    void sneakVFreezesAndCagesTheTargetAndLocksSky() {
        ServerPlayer sp = vongolaSky("Primo", 10);
        Wolf w = wolf(4.5, 20);
        sp.m_146926_(15f); // looks down at it
        Driver.sneak(sp, true);
        Driver.tap(V);
        Driver.sneak(sp, false);
        assertTrue(said(sp, "Zero Point Breakthrough: Version Primo!"), Driver.actionBar(sp).toString());
        assertTrue(w.getPersistentData().m_128471_("vongolafamily_flame_frozen"));
        // The cage is probed at two offsets from the wolf's block. The block the wolf stands in
        // must stay free.
        BlockPos c = w.m_20183_();
        assertTrue(Driver.level.m_8055_(c.m_7918_(-1, 0, -1)).m_60713_(Blocks.f_50354_));
        assertTrue(Driver.level.m_8055_(c.m_7918_(0, 3, 0)).m_60713_(Blocks.f_50354_));
        assertFalse(Driver.level.m_8055_(c).m_60713_(Blocks.f_50354_));
        // The cast also locks the caster's Sky abilities, so the next V is refused.
        assertTrue(sp.getPersistentData().m_128471_("vongolafamily_sky_locked"));

        Driver.tap(V);
        assertTrue(said(sp, "Sky abilities are locked."));

        Driver.tick(300);
        // By 300 ticks the freeze and the cage are gone.
        assertFalse(w.getPersistentData().m_128471_("vongolafamily_flame_frozen"));
        assertFalse(Driver.level.m_8055_(c.m_7918_(-1, 0, -1)).m_60713_(Blocks.f_50354_));
        Driver.tick(20);
        // By 320 ticks the lock has ended too.
        assertFalse(sp.getPersistentData().m_128471_("vongolafamily_sky_locked"));
    }

    /** Sneak+V looking down at a wolf 4 blocks ahead. */
    private static void primo(ServerPlayer sp) {
        // Looks down at the target just as the main Primo test does. The message check fails at
        // once if the cast did not go off.
        sp.m_146926_(15f);
        Driver.sneak(sp, true);
        Driver.tap(V);
        Driver.sneak(sp, false);
        assertTrue(said(sp, "Zero Point Breakthrough: Version Primo!"), Driver.actionBar(sp).toString());
    }

    @Test
    void primoCageLeavesTheBlocksThatStoodThereBefore() {
        Wolf w = wolf(4.5, 20);
        BlockPos own = w.m_20183_().m_7918_(2, 0, 0);
        // A block placed beside the future cage before the cast must survive when the cage comes
        // down, while the cage block next to it is removed.
        Driver.level.m_7731_(own, Blocks.f_50354_.m_49966_(), 3);
        primo(vongolaSky("PrimoOwn", 10));
        Driver.tick(300);
        assertFalse(Driver.level.m_8055_(own.m_7918_(0, 0, 1)).m_60713_(Blocks.f_50354_));
        assertTrue(Driver.level.m_8055_(own).m_60713_(Blocks.f_50354_));
    }

    @Test
    void primoAgainOnATargetThatMovedInsideItsCageLeavesNoWallOfTheFirstCage() {
        Wolf w = wolf(4.5, 20);
        BlockPos corner = w.m_20183_().m_7918_(-1, 0, -1);
        primo(vongolaSky("PrimoFirst", 10));
        // The wolf is moved to a new spot inside its first cage before a second player casts. Once
        // both casts expire, no corner of the first cage may remain.
        w.m_6034_(0.5, 0, 5.5);
        primo(vongolaSky("PrimoSecond", 10));
        Driver.tick(300);
        assertFalse(Driver.level.m_8055_(corner).m_60713_(Blocks.f_50354_));
    }

    @Test
    void primoCageComesDownWhenTheTargetDies() {
        Wolf w = wolf(4.5, 20);
        BlockPos corner = w.m_20183_().m_7918_(-1, 0, -1);
        primo(vongolaSky("PrimoKill", 10));
        // Lethal damage. One tick later the cage corner is already gone, long before the 300
        // ticks.
        w.m_6469_(DamageSource.f_19318_, 100f);
        Driver.tick();
        assertFalse(Driver.level.m_8055_(corner).m_60713_(Blocks.f_50354_));
    }

    // ---- E3 X-Burner

    @Test
    void holdingGOnTheGroundFor100TicksFiresXBurnerOnRelease() {
        // Level 15 is the lowest level X-Burner accepts.
        ServerPlayer sp = vongolaSky("Burner", 15);
        Wolf w = wolf(12.5, 200);
        // 100 ticks of holding fills the gauge, and the release fires.
        Driver.hold(G, 100);
        assertTrue(said(sp, "Gauge Symmetry Achieved! X-Burner!"), Driver.actionBar(sp).toString());
        // 60, raised by the Hyper Will level (x1.6 at 15) and Hyper Will Mode (+0.25 a level)
        assertEquals(200f - (60f * 1.6f + 3.75f), w.m_21223_(), 0.01f);
        assertTrue(Driver.level.particles.stream().anyMatch(p -> p.id().equals("minecraft:f_123744_")));

        Driver.tap(G);
        assertTrue(said(sp, "X-Burner is on cooldown."));
    }

    @Test
    void xBurnerFiredAslantHitsOnlyWhatStandsOnTheBeam() {
        ServerPlayer sp = vongolaSky("BurnerAslant", 15);
        sp.m_146922_(45f); // along -x +z
        // One wolf stands on the diagonal beam and one straight ahead, off the beam; only the
        // first is hurt.
        Wolf on = wolf(sp, -8, 8, 200), off = wolf(12.5, 200);
        Driver.hold(G, 100);
        assertTrue(said(sp, "Gauge Symmetry Achieved! X-Burner!"), Driver.actionBar(sp).toString());
        assertTrue(on.m_21223_() < 200f);
        assertEquals(200f, off.m_21223_());
    }

    @Test
    void xBurnerRefusals() {
        ServerPlayer low = vongolaSky("BurnerLow", 14);
        Driver.hold(G, 100);
        assertTrue(said(low, "Hyper Will Level 15 required (you are 14)."));

        ServerPlayer early = vongolaSky("BurnerEarly", 15);
        Wolf w = wolf(12.5, 100);
        Driver.hold(G, 50);
        // Releasing at 50 of 100 ticks reports 50 % and deals no damage.
        assertTrue(said(early, "Gauge Symmetry incomplete (50%)."), Driver.actionBar(early).toString());
        assertEquals(100f, w.m_21223_());

        ServerPlayer air = vongolaSky("BurnerAir", 15);
        air.m_6034_(0.5, 5, 0.5);
        air.m_6853_(false);
        // In the air, the tap is refused before any charging starts.
        Driver.tap(G);
        assertTrue(said(air, "You must be on the ground to begin charging."));
    }

    // ---- E4 Vongola Sky flight

    @Test
    void rTogglesVongolaSkyFlightWhichLastsWithParticlesAndEndsWithHyperWillMode() {
        ServerPlayer sp = vongolaSky("Flyer", 1);
        // The flight key turns flight on at once, without waiting for a tick.
        Driver.tap(RingKeyBindings.ACTIVATE_SKY_FLIGHT);
        assertTrue(sp.m_150110_().f_35935_);
        Driver.tick(5);
        assertTrue(sp.m_150110_().f_35935_ && sp.m_150110_().f_35936_);
        assertTrue(sp.getPersistentData().m_128471_("vongolafamily_sky_flight_enabled"));
        sp.m_20256_(new Vec3(0, 0, 0.3)); // flying on: the longer plume, 12 flames a burst
        Driver.level.particles.clear();
        Driver.tick(2);
        // Particles were cleared just before, so the 2 ticks give exactly 12 flames, one burst.
        assertEquals(12, Driver.level.particles.stream().filter(p -> p.id().equals("minecraft:f_123744_")).count());

        // Hovering with vanilla flying toggled off still shows the hand thrusters while the flag is on.
        sp.m_150110_().f_35935_ = false;
        Driver.level.particles.clear();
        Driver.tick(2);
        assertTrue(Driver.level.particles.stream().anyMatch(p -> p.id().equals("minecraft:f_123744_")));

        // R again lands
        Driver.tap(RingKeyBindings.ACTIVATE_SKY_FLIGHT);
        // The first press lands the player.
        assertFalse(sp.m_150110_().f_35936_);
        Driver.tap(RingKeyBindings.ACTIVATE_SKY_FLIGHT);
        // The next press turns flight on again.
        assertTrue(sp.m_150110_().f_35935_);

        // leaving Hyper Will Mode ends it
        sp.m_21195_(ModEffects.HYPER_WILL_MODE.get());
        Driver.tick();
        assertFalse(sp.m_150110_().f_35935_ || sp.m_150110_().f_35936_);
        assertFalse(sp.getPersistentData().m_128471_("vongolafamily_sky_flight_enabled"));
        assertEquals(0.05f, sp.m_150110_().m_35942_()); // the flying speed from before the flight

        // Without gloves the flight key does nothing.
        ServerPlayer bare = sky("FlyerBare", 1, true, "vongola_ring_sky");
        Driver.tap(RingKeyBindings.ACTIVATE_SKY_FLIGHT);
        assertFalse(bare.m_150110_().f_35935_);
    }

    // ---- E5 Mare Sky abilities

    @Test
    void mareSkyKeysBurstPushDomainThenBarrageAndJudgmentInFlight() {
        // Level 5 without Hyper Will Mode scales damage by 1.2.
        ServerPlayer sp = sky("MareSky", 5, false, "mare_ring_sky");
        Wolf w = wolf(4.5, 200);
        Wolf beside = wolf(sp, 1.0, 4.0, 20);
        sp.m_146926_(15f);
        Driver.tap(V); // Sky Burst: 10, x1.2 at level 5
        assertEquals(1, Driver.level.explosions.size());
        // One explosion. The target loses at least 10 x 1.2 = 12 of its 200, and the wolf beside
        // it is hurt too.
        assertTrue(w.m_21223_() <= 188f, "" + w.m_21223_());
        assertTrue(beside.m_21223_() < 20f, "the blast hurts a wolf beside the target");
        Driver.tap(V);
        assertTrue(said(sp, "Sky Burst cooldown: 2s"), Driver.actionBar(sp).toString());

        float before = w.m_21223_();
        double z = w.m_20189_();
        w.f_19802_ = 0;
        Driver.sneak(sp, true);
        Driver.tap(V); // Celestial Push: 4, x1.2
        // 4 x 1.2 = 4.8 damage exactly.
        assertEquals(before - 4.8f, w.m_21223_(), 0.01f);
        // The push sends the wolf more than a block further along z.
        assertTrue(w.m_20189_() > z + 1, "pushed away: " + w.m_20189_());
        Driver.tap(V);
        assertTrue(said(sp, "Celestial Push cooldown: 5s"), Driver.actionBar(sp).toString());
        Driver.sneak(sp, false);

        // Used on the ground, G calls the Domain, which puts effects on the wolf.
        Driver.tap(G); // on the ground: Domain of the Sky
        assertTrue(said(sp, "The heavens bend to your dominion."));
        assertEquals(1, w.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(w.m_21023_(MobEffects.f_19613_));

        sp.m_150110_().f_35935_ = true; // takes off (double jump)
        Driver.tick();
        int blasts = Driver.level.explosions.size();
        // Holding V for 7 ticks in flight starts the barrage and sets its cooldown. Thirty more
        // ticks cover 15 blasts that are 2 ticks apart.
        Driver.hold(V, 7); // Seraphim's Barrage: 15 blasts, 2 ticks apart
        assertTrue(sp.getPersistentData().m_128454_("vongolafamily_seraphims_barrage_cd") > Driver.level.gameTime);
        Driver.tick(30);
        assertEquals(blasts + 15, Driver.level.explosions.size());

        Wolf near = wolf(2.5, 100);
        Driver.tap(G); // in flight: Heavenly Judgment after 60 ticks
        assertTrue(said(sp, "Heavenly Judgment has been called."));
        Driver.tick(59);
        // The wolf near the player loses at least 16 x 1.2 = 19.2.
        assertTrue(near.m_21223_() <= 100f - 16f * 1.2f, "" + near.m_21223_());
    }

    @Test
    void mareSkyRingRefusesAWeakResolveAtACostAndBlocksTheVongolaSkyAbilities() {
        // Level 4 is too weak for the Mare Sky ring.
        ServerPlayer sp = sky("MareWeak", 4, true, "mare_ring_sky");
        Driver.tap(V);
        assertTrue(said(sp, "The Mare Sky Ring refuses your weak resolve."));
        // The refusal costs 2 health, from 20 to 18.
        assertEquals(18f, sp.m_21223_());
        // No cooldown is stored, so the entry reads 0.
        assertEquals(0L, sp.getPersistentData().m_128454_("vongolafamily_mare_sky_burst_cd_end"));
        // the same V in Hyper Will Mode also asks for Zero Point, refused in silence while the Mare ring is worn
        assertFalse(said(sp, "You need the Vongola Gloves equipped."));
    }

    // ---- E6 Mare Sky flight charge, HUD, aura and wings

    @Test
    void mareSkyRingGivesTimedFlightWithHudAuraAndWings() {
        ServerPlayer sp = sky("MareWings", 5, false);
        // Without the ring, the HUD shows no Sky Flight line.
        assertFalse(hudText().stream().anyMatch(s -> s.startsWith("Sky Flight")), "hidden without the Mare Sky ring");
        assertTrue(Driver.equip(sp, "mare_ring_sky"));
        Wolf w = wolf(4.5, 20);
        Driver.level.particles.clear();
        // One tick after equipping, the wearer can fly and has an effect, the nearby wolf gets an
        // effect, and dust particles appear.
        Driver.tick();
        assertTrue(sp.m_150110_().f_35936_);
        assertTrue(sp.m_21023_(MobEffects.f_19605_));
        assertEquals(0, w.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(Driver.level.particles.stream().anyMatch(p -> p.id().equals("minecraft:dust")));

        sp.m_150110_().f_35935_ = true;
        Driver.tick(20);
        assertEquals(380L, sp.getPersistentData().m_128454_("vongolafamily_sky_flight_charge"));
        // A charge of 380 ticks is shown as 19.0 s, because 380 / 20 = 19.
        assertTrue(hudText().contains("Sky Flight: 19.0s"), hudText().toString());

        Driver.tick(380);
        // Another 380 ticks use up the rest of the charge. The flight time is reported and the
        // flight fades.
        assertTrue(said(sp, "Flight time: 5s"));
        assertTrue(said(sp, "Your Mare Sky flight fades."));
        assertFalse(sp.m_150110_().f_35935_);
        Driver.tick(40);
        assertTrue(sp.m_20096_());
        // Forty ticks later the player is on the ground and the charge is back above 0, and the
        // state has been synced to the client.
        assertTrue(sp.getPersistentData().m_128454_("vongolafamily_sky_flight_charge") > 0);
        assertFalse(ClientLink.sentTo(sp, SyncMareSkyFlightS2CPacket.class).isEmpty());
    }

    @Test
    void mareSkyRingRegenerationHealsTheWearer() {
        ServerPlayer sp = sky("MareHeal", 5, false, "mare_ring_sky");
        sp.m_21153_(10f);
        Driver.tick(100); // Regeneration I: 1 health every 50 ticks
        // Starting from 10 health, 100 ticks at 1 health every 50 ticks gives 10 + 2 = 12.
        assertEquals(12f, sp.m_21223_());
    }
}
