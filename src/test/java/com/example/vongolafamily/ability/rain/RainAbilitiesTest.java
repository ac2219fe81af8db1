/*
 * Drives the Rain abilities through the test driver. Each test builds a Rain user with rainUser,
 * presses, taps or holds V and G through Driver, advances ticks, and then checks action-bar and
 * chat text, persistent-data flags, health and attribute values. Shigure forms are chosen by
 * sneak-tapping V until the flame capability reports the wanted form, and pretty rebuilds each
 * form's displayed name from its enum constant. Every test puts its player at its own x, so wolves
 * and clones from different tests stay apart. JUnit runs the shared cleanup after every test.
 */
package com.example.vongolafamily.ability.rain;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.entity.projectile.RainShellProjectile;
import com.example.vongolafamily.TestHelpers;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;

/** Jobs G1-G4: Vongola Rain (Shigure forms and their holds) and Mare Rain, each from its key. */
class RainAbilitiesTest {

    @AfterEach
    void letGo() {
        // JUnit runs this after each test even when an assertion has failed, so the shared cleanup
        // always happens.
        TestHelpers.letGo();
    }

    /** A Rain user at x (apart from other tests' players), facing +z, with the given ring and the sword. */
    static ServerPlayer rainUser(String name, double x, String... rings) {
        // The Hyper Will level is 0 and the rings come from the caller. An empty varargs gives a
        // user with no ring, which the gate test relies on.
        ServerPlayer p = player(name, "Rain", 0, rings);
        p.m_6021_(x, 0, 0.5);
        // Every Rain user starts with the Shigure sword in hand. Tests that check the sword
        // requirement swap it for a bamboo sword.
        Driver.hold(p, "shigure_soen_ryu_sword", 1);
        Driver.tick();
        return p;
    }

    static void sneakTap(ServerPlayer p) {
        // Sneak is held only around the tap, because sneak+V cycles the form while a plain V tap
        // uses it. Releasing sneak afterwards keeps later taps plain.
        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
    }

    /** Cycles the Shigure form with sneak+V until it is the given one. */
    static void select(ServerPlayer p, IFlame.ShigureForm form) {
        // The loop stops as soon as the form matches, so a form that is already selected costs no
        // tap. The cap of 9 taps bounds the loop if cycling never reaches the form, so the assert
        // fails instead of the test hanging.
        for (int i = 0; i < 9 && flame(p).getShigureForm() != form; i++) sneakTap(p);
        assertEquals(form, flame(p).getShigureForm());
    }

    static String lastBar(ServerPlayer p) {
        // Refusals, cooldowns and the current form are all reported on the action bar, so the most
        // recent line is what the tests compare.
        return last(Driver.actionBar(p));
    }

    /** RAINY_EVERY_10_DAYS -> "Rainy Every 10 Days". */
    static String pretty(IFlame.ShigureForm form) {
        StringBuilder sb = new StringBuilder();
        // Each word gets a leading space and a capitalised first letter. Example: TRANQUIL_RAIN
        // becomes "tranquil_rain", then the words "tranquil" and "rain", then " Tranquil Rain".
        // Digits stay as they are, so "10" stays "10".
        for (String w : form.name().toLowerCase().split("_")) sb.append(' ').append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        // Drops the leading space added before the first word.
        return sb.substring(1);
    }

    static Wolf wolfAhead(ServerPlayer p, double dist) {
        // The wolf is placed dist ahead along the +z direction that rainUser's player faces.
        return Driver.spawn(EntityType.f_20499_, p.m_20185_(), 0, p.m_20189_() + dist);
    }

    static boolean flag(ServerPlayer p, String key) {
        // Hold, pending and active states are stored as boolean entries in the player's persistent
        // data, and this reads one of them by key.
        return p.getPersistentData().m_128471_(key);
    }

    /** A mob hit of the given amount lands on the player in full. */
    static void assertHurtBy(ServerPlayer p, Wolf w, float amount) {
        p.f_19802_ = 0;
        float before = p.m_21223_();
        p.m_6469_(DamageSource.m_19370_(w), amount);
        // The player must lose the whole amount. For example, a 6-point hit must take 20 health to
        // 14, so any shield, reflection or reduction still in force makes this fail.
        assertEquals(before - amount, p.m_21223_(), 1e-4);
    }

    @Test
    void shigureFormsCycleWithSneakVAndEachRunsOnTap() {
        // The Rain ring is worn, so every form can be selected.
        ServerPlayer p = rainUser("ShigureForms", 100.5, "vongola_ring_rain");
        for (IFlame.ShigureForm form : IFlame.ShigureForm.values()) {
            select(p, form);
            String name = pretty(form);
            // AXLE_OF_RAIN is the form a fresh user starts in (the gate test shows this), so
            // reaching it may take no tap and show no message. The wrap-around check after the
            // loop covers its message instead.
            if (form != IFlame.ShigureForm.AXLE_OF_RAIN) assertEquals("Shigure Form: " + name, lastBar(p));
            Wolf w = wolfAhead(p, 2.5);
            // The bar size is recorded so the default branch can check that the tap added no
            // action-bar line.
            int bar = Driver.actionBar(p).size();
            // Particles are cleared so that only this tap's particles are counted.
            Driver.level.particles.clear();
            Driver.tap(V);
            switch (form) {
                case RAINY_EVERY_10_DAYS, TRANQUIL_RAIN -> { // hold forms: a tap does nothing
                    Driver.tick(12);
                    // 8.0 is an untouched wolf's health, so after 12 ticks neither hold form has
                    // struck on a plain tap.
                    assertEquals(8.0f, w.m_21223_(), form.name());
                }
                case EARLY_SUMMER_RAIN -> { // the slash comes 10 ticks after the tap
                    Driver.tick(8);
                    // The wolf is still unhurt at 8 ticks and dead at 10, which pins the strike
                    // between the 9th and 10th tick after the tap. The pending flag is cleared
                    // once the slash has landed.
                    assertEquals(8.0f, w.m_21223_());
                    Driver.tick(2);
                    assertTrue(w.m_21224_());
                    assertFalse(flag(p, "vongolafamily_early_summer_pending"));
                }
                case DUPLICATE_RAIN -> {
                    List<PlayerCloneEntity> clones = Driver.level.m_6443_(PlayerCloneEntity.class,
                            p.m_20191_().m_82400_(3), c -> true);
                    // Exactly one clone is found near the player, and it belongs to the player.
                    assertEquals(1, clones.size());
                    PlayerCloneEntity clone = clones.get(0);
                    assertEquals(p.m_20148_(), clone.getOwnerUUID());
                    // Both positions are captured before the hit, because the swap must exchange
                    // them exactly.
                    Vec3 mine = p.m_20182_(), its = clone.m_20182_(); // it wanders from 1.5 to the right
                    assertTrue(mine.m_82554_(its) < 2.0, its.toString());
                    p.m_6469_(DamageSource.m_19370_(w), 4.0f); // the hit swaps places instead of landing
                    assertEquals(20.0f, p.m_21223_());
                    assertEquals(its, p.m_20182_());
                    assertEquals(mine, clone.m_20182_());
                    // After 200 ticks the clone is gone and the active flag is cleared, so the
                    // clone lasts at most 200 ticks.
                    Driver.tick(200);
                    assertTrue(clone.m_213877_());
                    assertFalse(flag(p, "vongolafamily_duplicate_active"));
                    // Puts the player back at the spot the swap moved it from, keeping it apart
                    // from other tests' players.
                    p.m_6021_(100.5, 0, 0.5);
                }
                default -> { // the other forms fire the Early Summer slash at once: its release burst, 10 damage in the cone
                    assertTrue(w.m_21224_(), form.name());
                    // The particle list was cleared before the tap, so a burst of exactly 20 can
                    // only come from this tap's slash release.
                    assertTrue(Driver.level.particles.stream().anyMatch(x -> x.count() == 20), form.name());
                    // The instant slash adds nothing to the action bar.
                    assertEquals(bar, Driver.actionBar(p).size());
                }
            }
            w.m_146870_();
        }
        // One more sneak-tap after the last form wraps the cycle back to AXLE_OF_RAIN, and this
        // time its message is shown.
        sneakTap(p);
        assertEquals(IFlame.ShigureForm.AXLE_OF_RAIN, flame(p).getShigureForm());
        assertEquals("Shigure Form: Axle Of Rain", lastBar(p));
        // The whole cycle must leave no client-side errors.
        assertEquals(List.of(), ClientLink.errors);
    }

    @Test
    void shigureGatesRingSwordAndFlame() {
        ServerPlayer p = rainUser("ShigureGates", 200.5);
        // With no ring, the ring gate refuses the sneak-tap and the form stays unchanged.
        sneakTap(p);
        assertEquals("You must equip the Vongola Rain Ring to use Shigure forms.", lastBar(p));
        assertEquals(IFlame.ShigureForm.AXLE_OF_RAIN, flame(p).getShigureForm());
        Wolf w = wolfAhead(p, 2.5);
        Driver.tap(V);
        // A plain tap without the ring gets a different refusal, about the matching Flame Ring,
        // and the wolf keeps its 8 health.
        assertEquals("You need the matching Flame Ring equipped.", lastBar(p));
        assertEquals(8.0f, w.m_21223_());
        // equip returns whether the ring went on.
        assertTrue(Driver.equip(p, "vongola_ring_rain"));
        Driver.hold(p, "bamboo_sword", 1);
        Driver.tap(V);
        assertEquals(8.0f, w.m_21223_()); // no Shigure sword in hand: no strike
        // Changing the flame to Sun while the Rain ring and Shigure sword stay on shows that form
        // cycling is gated on the Rain flame itself.
        Driver.type(p, "/flame set Sun");
        Driver.hold(p, "shigure_soen_ryu_sword", 1);
        sneakTap(p);
        assertEquals(IFlame.ShigureForm.AXLE_OF_RAIN, flame(p).getShigureForm()); // only Rain cycles
    }

    @Test
    void rainyEvery10DaysHoldRootsAndShieldsUntilReleaseOrStaleHeartbeat() {
        ServerPlayer p = rainUser("RainyTen", 300.5, "vongola_ring_rain");
        select(p, IFlame.ShigureForm.RAINY_EVERY_10_DAYS);
        // The wolf stands 1.5 blocks ahead, close enough to be the source of the test hits.
        Wolf w = wolfAhead(p, 1.5);
        // A press held for 8 ticks starts the hold. A tap alone would not, as the form-cycle test
        // shows.
        Driver.press(V);
        Driver.tick(8);
        assertTrue(flag(p, "vongolafamily_rainy10_hold"));
        // While the hold lasts, this attribute reads 0. It turns positive again only after
        // release.
        assertEquals(0.0, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        // Motion given to the rooted player is wiped to zero on the next tick.
        p.m_20256_(new Vec3(0.5, 0, 0.5));
        Driver.tick();
        assertEquals(Vec3.f_82478_, p.m_20184_());
        p.f_19802_ = 0;
        p.m_6469_(DamageSource.m_19370_(w), 6.0f);
        // The 6-point hit is fully shielded while the hold lasts.
        assertEquals(20.0f, p.m_21223_());
        Driver.release(V);
        Driver.tick();
        // One tick after release the flag is cleared, but the attribute only comes back on the
        // tick after that.
        assertFalse(flag(p, "vongolafamily_rainy10_hold"));
        Driver.tick();
        assertTrue(p.m_21051_(Attributes.f_22279_).m_22135_() > 0);
        assertHurtBy(p, w, 6.0f);

        // A lost release: the holding client goes away with V still down; the stale heartbeat ends it.
        Driver.press(V);
        Driver.tick(8);
        assertTrue(flag(p, "vongolafamily_rainy10_hold"));
        ServerPlayer other = Driver.join("RainyTenOther", false);
        other.m_6021_(310.5, 0, 0.5);
        // These 12 ticks pass without the holder's heartbeat. After the late release the hold must
        // be over, and the next hit lands in full.
        Driver.tick(12);
        Driver.release(V);
        Driver.tick();
        assertFalse(flag(p, "vongolafamily_rainy10_hold"));
        assertHurtBy(p, w, 6.0f);
    }

    @Test
    void tranquilRainHoldReflectsTheFirstHitThenCoolsDown() {
        ServerPlayer p = rainUser("Tranquil", 400.5, "vongola_ring_rain");
        select(p, IFlame.ShigureForm.TRANQUIL_RAIN);
        Wolf w = wolfAhead(p, 1.5);
        Driver.press(V);
        Driver.tick(8);
        assertTrue(flag(p, "vongolafamily_tranquil_hold"));
        assertEquals(0.0, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        // The game time of the hit is the base for the cooldown end checked below.
        long hitAt = Driver.level.gameTime;
        p.m_6469_(DamageSource.m_19370_(w), 5.0f);
        // The 5-point hit is reflected: the player stays at 20 and the wolf drops from 8 to 3.
        assertEquals(20.0f, p.m_21223_());
        assertEquals(3.0f, w.m_21223_());
        assertEquals(1, w.m_21124_(MobEffects.f_19597_).m_19564_());
        assertFalse(flag(p, "vongolafamily_tranquil_hold"));
        // The cooldown end is stored as an absolute game time: the hit time plus 200 ticks.
        assertEquals(hitAt + 200, p.getPersistentData().m_128454_("vongolafamily_tranquil_cd"));
        assertHurtBy(p, w, 5.0f); // one reflection per hold
        Driver.release(V);
        Driver.tick();
        Driver.hold(V, 8); // still cooling down: no hold
        Driver.press(V);
        Driver.tick(8);
        // Even with the press held 8 ticks, the cooldown blocks a new hold.
        assertFalse(flag(p, "vongolafamily_tranquil_hold"));
        Driver.release(V);
        // 200 ticks outlast the cooldown, so the next refusal can only come from the missing
        // sword.
        Driver.tick(200);
        Driver.hold(p, "bamboo_sword", 1);
        Driver.press(V);
        Driver.tick(8);
        assertFalse(flag(p, "vongolafamily_tranquil_hold")); // needs the Shigure sword
        Driver.release(V);
        Driver.tick();
        Driver.hold(p, "shigure_soen_ryu_sword", 1);
        Driver.press(V);
        Driver.tick(8);
        // With the cooldown over and the Shigure sword back, the hold starts again, and releasing
        // V ends it.
        assertTrue(flag(p, "vongolafamily_tranquil_hold"));
        Driver.release(V);
        Driver.tick();
        assertFalse(flag(p, "vongolafamily_tranquil_hold"));
    }

    @Test
    void mareRainTransformationSpendsALifeEachTimeAndShattersAfterThree() {
        ServerPlayer p = rainUser("MareRainForm", 500.5, "mare_ring_rain");
        // There is one warning per life, in order, and the third says this transformation will be
        // the ring's last.
        List<String> lifeLines = List.of("Cracks spread through the Mare Ring.", "The Mare Ring is badly deteriorating.",
                "The Mare Ring is on the verge of collapse. This transformation will be its last.");
        // There are three transformations. Only after the third release does the ring break
        // instead of cooling down.
        for (int life = 0; life < 3; life++) {
            Driver.tap(G);
            assertTrue(flag(p, "vongolafamily_mare_rain_active"));
            // containsAll checks that both lines appear somewhere in chat, not in which order.
            assertTrue(Driver.chat(p).containsAll(List.of("The rain flames flood through your body.", lifeLines.get(life))));
            Driver.tick();
            // This attribute reads 40 while transformed and back to 20 a tick after the
            // transformation ends.
            assertEquals(40.0, p.m_21051_(Attributes.f_22276_).m_22135_(), 1e-9);
            Driver.tick(7);
            Driver.tap(G); // 10 ticks transformed: a 20-tick cooldown
            assertFalse(flag(p, "vongolafamily_mare_rain_active"));
            Driver.tick();
            assertEquals(20.0, p.m_21051_(Attributes.f_22276_).m_22135_(), 1e-9);
            // Only the first two endings recede normally. The third ends in the shatter message
            // checked after the loop.
            if (life < 2) {
                assertEquals("The rain flames recede from your body.", Driver.chat(p).get(Driver.chat(p).size() - 1));
                // 1.0s is the 20-tick cooldown expressed in seconds, at 20 ticks a second.
                assertEquals("Mare Rain cooldown: 1.0s", lastBar(p));
                Driver.tap(G);
                assertFalse(flag(p, "vongolafamily_mare_rain_active"));
                // A tap during the cooldown is refused, and the remaining time already reads under
                // one second.
                assertTrue(lastBar(p).startsWith("Mare Rain cooldown: 0."), lastBar(p));
                // These 20 ticks clear the cooldown before the next life.
                Driver.tick(20);
            }
        }
        assertEquals("The Mare Ring shatters as its final flame burns out.", Driver.chat(p).get(Driver.chat(p).size() - 1));
        // The shattered ring is no longer among the player's curios.
        assertFalse(CuriosApi.getCuriosHelper().findFirstCurio(p, Driver.item("mare_ring_rain")).isPresent());

        // Someone never transformed keeps a Water Breathing potion.
        ServerPlayer sun = Driver.join("MareRainSun", true);
        // A Sun user who never wore the Mare ring keeps Water Breathing across a tick. This shows
        // the effect is removed only in connection with a transformation.
        Driver.type(sun, "/flame set Sun");
        sun.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 9600));
        Driver.tick();
        assertTrue(sun.m_21023_(MobEffects.f_19608_));
    }

    static int sand(ServerPlayer p) {
        // Walks every inventory slot and sums the counts of stacks that are sand, so sand split
        // across several stacks still adds up.
        int n = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++)
            if (p.m_150109_().m_8020_(i).m_150930_(Driver.item("minecraft:sand"))) n += p.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void mareRainShellsPoolOfRainAndRingPassivesFromV() {
        ServerPlayer p = rainUser("MareRainV", 600.5, "mare_ring_rain");
        Driver.give(p, "minecraft:sand", 10);
        Driver.hold(V, 27); // charge 2: three shells for three sand
        // The charge message is read from the client-side action bar list, not from
        // Driver.actionBar.
        List<net.minecraft.network.chat.Component> shown = net.minecraft.client.Minecraft.m_91087_().f_91074_.actionBar;
        assertEquals("Sea Shell Charge: 2", shown.get(shown.size() - 1).getString());
        // Three shells exist, and sand drops from 10 to 7, one per shell.
        assertEquals(3, Driver.level.m_6443_(RainShellProjectile.class, p.m_20191_().m_82400_(32), e -> true).size());
        assertEquals(7, sand(p));
        Driver.tap(V); // within the 1 s cooldown
        assertTrue(lastBar(p).startsWith("Explosive Sea Shells cooldown: "), lastBar(p));
        assertEquals(7, sand(p));
        Driver.tick(20);
        Driver.tap(V); // a tap is charge 0: one shell for one sand
        assertEquals(6, sand(p));
        Driver.tick(20);
        // The inventory is emptied to reach the no-sand refusal.
        p.m_150109_().m_6211_();
        Driver.tap(V);
        assertEquals("You need sand to form rain shells.", lastBar(p));
        Driver.give(p, "minecraft:sand", 10);
        Driver.hold(V, 60); // full charge 5: six shells for six sand
        // Ten sand minus six leaves 4. Holding 60 ticks reaches the top charge of 5, where 27
        // ticks reached only 2.
        assertEquals(4, sand(p));

        Wolf w = wolfAhead(p, 5);
        // The wolf 5 blocks ahead is given motion that Pool of Rain has to stop.
        w.m_20256_(new Vec3(0, 0.3, 0.2));
        sneakTap(p);
        assertEquals(10, w.m_21124_(MobEffects.f_19597_).m_19564_());
        // After the sneak-tap the wolf's motion is near zero.
        assertEquals(0.0, w.m_20184_().m_82553_(), 0.1);
        long cdEnd = p.getPersistentData().m_128454_("vongolafamily_mare_rain_pool_cd");
        // The stored end lies between 391 and 400 ticks ahead, which fits a 400-tick cooldown with
        // up to 9 ticks already passed.
        assertTrue(cdEnd - Driver.level.gameTime > 390 && cdEnd - Driver.level.gameTime <= 400, "cooldown " + cdEnd);
        // The cooldown is also sent to the client in a sync packet.
        assertFalse(ClientLink.sentTo(p, com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket.class).isEmpty());
        sneakTap(p);
        assertTrue(lastBar(p).startsWith("Pool of Rain cooldown: "), lastBar(p));

        // Passives of the worn ring: hits lose 15 %, knockback is a quarter.
        p.m_20256_(Vec3.f_82478_);
        p.f_19802_ = 0;
        p.m_6469_(DamageSource.m_19370_(w), 10.0f);
        // The player starts at 20 health and the 10-point hit loses 15 %, so 20 - 8.5 = 11.5.
        assertEquals(11.5f, p.m_21223_(), 1e-4);
        Vec3 kb = p.m_20184_();
        // The horizontal speed comes from x and z only and must be 0.1, a quarter of 0.4.
        assertEquals(0.1, Math.hypot(kb.f_82479_, kb.f_82481_), 1e-6);

        Driver.level.raining = true; // in the rain the ring gives Speed
        Driver.tick();
        // Rain is turned off right after that single tick. The effect granted during it must still
        // be present.
        Driver.level.raining = false;
        assertTrue(p.m_21023_(MobEffects.f_19596_));
    }
}
