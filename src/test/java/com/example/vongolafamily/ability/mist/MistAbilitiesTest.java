/*
 * Exercises the Mist abilities from the keys: the Vongola Mist ring's Six Paths realms, the Mare
 * Mist ring, the Phantom ring, the /realm cooldown reset command and the clash between Mist rings.
 * The secondary key cycles or transforms and the ring key activates; the tests read outcomes from
 * action bar and chat lines, effects, clones, game mode, HUD text and client-side render hooks.
 * clearWorld releases both keys, discards every entity, resets the day time and then fails the
 * test if any client link or overlay error was recorded. Time-dependent parts are driven by
 * explicit tick counts, and the Phantom tests set the day time themselves.
 */
package com.example.vongolafamily.ability.mist;

import static com.example.vongolafamily.TestHelpers.*;
import static com.example.vongolafamily.client.RingKeyBindings.ACTIVATE_RING_ABILITY;
import static com.example.vongolafamily.client.RingKeyBindings.ACTIVATE_SECONDARY_ABILITY;
import static org.junit.jupiter.api.Assertions.*;

import com.example.vongolafamily.ability.mist.phantom.client.PhantomClientData;
import com.example.vongolafamily.client.ClientFlameData;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Jobs K1-K3 (Six Paths, Mare Mist, Phantom ring) and B4 (/realm cooldown reset), from the keys. */
class MistAbilitiesTest {
    /**
     * One box large enough to cover every entity these tests spawn, used for all entity queries.
     */
    private static final AABB ALL = new AABB(-1000, -100, -1000, 1000, 400, 1000);

    @AfterEach
    void clearWorld() {
        // Both keys are released before ticking so a key left held by a test gets its release
        // handled.
        ACTIVATE_RING_ABILITY.release();
        ACTIVATE_SECONDARY_ABILITY.release();
        Driver.tick(2);
        // Discarding every entity keeps clones, hounds and wolves from leaking into the next test;
        // day time goes back to 0 for the Phantom tests that change it.
        Driver.level.entities.forEach(e -> e.m_142687_(Entity.RemovalReason.DISCARDED));
        Driver.level.dayTime = 0;
        Driver.tick();
        // Errors gathered by the client link and the overlay during the test must be empty, so a
        // bad packet or HUD draw fails the test that caused it.
        assertEquals(List.of(), ClientLink.errors);
        assertEquals(List.of(), ForgeGui.ERRORS);
    }

    /**
     * Builds a level 0 Mist player wearing the given rings and ticks once so the rings take hold.
     */
    private static ServerPlayer mistPlayer(String name, String... rings) {
        ServerPlayer sp = player(name, "Mist", 0, rings);
        Driver.tick();
        return sp;
    }

    private static List<PlayerCloneEntity> clones() { return Driver.level.m_6443_(PlayerCloneEntity.class, ALL, e -> true); }

    private static Wolf wolf(double x, double z) { return Driver.spawn(EntityType.f_20499_, x, 0, z); }

    /**
     * Draws the local client player with the label "me" and returns which parts would be drawn, so
     * tests can check hiding from the client's view.
     */
    private static ForgeHooksClient.PlayerDraw drawClientPlayer() {
        return ForgeHooksClient.renderPlayer(Minecraft.m_91087_().f_91074_, Component.m_237113_("me"), 0f);
    }

    /**
     * Taps the cycle key the given number of times, then waits 6 ticks so the lock after a cycle
     * has passed before the ring key is tapped.
     */
    private static void cycle(int times) {
        for (int i = 0; i < times; i++) Driver.tap(ACTIVATE_SECONDARY_ABILITY);
        Driver.tick(6);
    }

    // ---------------- K1 Six Paths ----------------

    @Test
    void sixPathsGCyclesAndVActivatesHell() {
        ServerPlayer sp = mistPlayer("Mukuro", "vongola_ring_mist");
        // A fresh player's selection sits on Hell, so six taps walk Ghosts, Beasts, Demons,
        // Humans, Heavens and back to Hell; the later tests rely on this order when they call
        // cycle.
        for (int i = 0; i < 6; i++) Driver.tap(ACTIVATE_SECONDARY_ABILITY);
        assertEquals(List.of("Mist Six Paths → Realm of Hungry Ghosts (Possession Mimic)",
                "Mist Six Paths → Realm of Beasts (Mist Hound)", "Mist Six Paths → Realm of Demons (Demonic Augmentation)",
                "Mist Six Paths → Realm of Humans (False Dying Will)", "Mist Six Paths → Realm of Heavens (Mind Control)",
                "Mist Six Paths → Realm of Hell (Illusion Clones)"), Driver.actionBar(sp));
        Driver.tap(ACTIVATE_RING_ABILITY); // within the lock that follows a cycle: ignored
        assertEquals(6, Driver.actionBar(sp).size());
        assertTrue(clones().isEmpty());

        // Waiting out the 6-tick lock lets the next tap actually activate Hell.
        Driver.tick(6);
        Vec3 start = sp.m_20182_();
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Realm of Hell → Illusions unleashed.", last(Driver.actionBar(sp)));
        assertEquals(3, clones().size());
        // The player moved exactly 3 blocks and a clone now stands within 1 block of the old spot,
        // which is how the swap shows.
        assertEquals(3.0, sp.m_20182_().m_82554_(start), 1e-6); // swapped places with a clone
        assertTrue(clones().stream().anyMatch(c -> c.m_20182_().m_82554_(start) < 1));
        // Exactly one cooldown sync packet is sent to the player on activation.
        assertEquals(1, ClientLink.sentTo(sp, SyncAbilityCooldownS2CPacket.class).size());

        Driver.tick(8);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertTrue(last(Driver.actionBar(sp)).startsWith("Mist realm already active (29s"), Driver.actionBar(sp).toString());
        // After 600 ticks (30 s) the clones are gone, and a fresh tap only reports the remaining
        // cooldown.
        Driver.tick(600);
        assertTrue(clones().isEmpty());
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Hell cooldown: 29s", last(Driver.actionBar(sp)));
        assertTrue(clones().isEmpty());
    }

    @Test
    void sixPathsRealmsGhostsBeastsDemonsHeavens() {
        ServerPlayer sp = mistPlayer("Ken", "vongola_ring_mist");
        // Pitch 17 points the look ray down at the wolf that is spawned 4 blocks ahead just after
        // the first refusal.
        sp.m_146926_(17f); // looks down at a wolf 4 blocks ahead
        cycle(1);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("No target to possess (look at a mob within 12 blocks).", last(Driver.actionBar(sp)));
        Wolf prey = wolf(0.5, 4.5);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertTrue(last(Driver.actionBar(sp)).startsWith("Hungry Ghosts → Power mimicked from "), Driver.actionBar(sp).toString());
        // Possession grants the three mimicked effects.
        assertTrue(sp.m_21023_(MobEffects.f_19600_) && sp.m_21023_(MobEffects.f_19617_) && sp.m_21023_(MobEffects.f_19605_));

        Driver.tick(400);
        cycle(1);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Realm of Beasts → Mist Hound summoned.", last(Driver.actionBar(sp)));
        // The hound is the one wolf that is not the prey; it is owned by the player and carries an
        // amplifier of 1.
        Wolf hound = Driver.level.m_6443_(Wolf.class, ALL, w -> w != prey).get(0);
        assertEquals("Mist Hound", hound.m_7755_().getString());
        assertTrue(hound.m_21830_(sp));
        assertEquals(1, hound.m_21124_(MobEffects.f_19600_).m_19564_());

        Driver.tick(40);
        cycle(1);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Realm of Demons → Demonic augmentation.", last(Driver.actionBar(sp)));
        assertEquals(1, sp.m_21124_(MobEffects.f_19596_).m_19564_());
        assertTrue(sp.m_21023_(MobEffects.f_19606_));

        Driver.tick(400);
        cycle(2); // past Humans to Heavens
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Realm of Heavens → Your next hit will seize a mind (10s).", last(Driver.actionBar(sp)));
        // The prey is untamed until the primed hit, after which the player owns it.
        assertFalse(prey.m_21824_());
        prey.m_6469_(DamageSource.m_19344_(sp), 1f);
        assertTrue(prey.m_21830_(sp));
        assertEquals("Realm of Heavens → Mind seized.", last(Driver.actionBar(sp)));
    }

    @Test
    void humansRealmEndsByItsOwnRevertAndKeepsTheHound() {
        ServerPlayer sp = mistPlayer("Chrome", "vongola_ring_mist");
        cycle(2);
        Driver.tap(ACTIVATE_RING_ABILITY);
        // Beasts was selected, so the only wolf in the world is the hound.
        Wolf hound = Driver.level.m_6443_(Wolf.class, ALL, w -> true).get(0);
        Driver.tick(40);
        cycle(2);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertTrue(Driver.chat(sp).contains("Realm of Humans Activated!"), Driver.chat(sp).toString());
        String borrowed = flame(sp).getFlameType();
        // The borrowed flame is one of these four, and the client copy must match the server.
        assertTrue(List.of("Storm", "Rain", "Sun", "Lightning").contains(borrowed));
        assertEquals(borrowed, ClientFlameData.getFlameType());

        // After 1200 ticks the false flame reverts by itself, without the collapse message, and
        // the hound still inside its time is kept.
        Driver.tick(1200);
        assertTrue(Driver.chat(sp).contains("False Flame faded — Mist Flame restored."), Driver.chat(sp).toString());
        assertFalse(Driver.chat(sp).stream().anyMatch(l -> l.contains("collapsed")));
        assertEquals("Mist", flame(sp).getFlameType());
        assertEquals("Mist", ClientFlameData.getFlameType());
        assertFalse(hound.m_213877_(), "a Mist Hound within its time stays");
    }

    @Test
    void humansRealmFalseFlameDoesNotOutliveADeath() {
        ServerPlayer sp = mistPlayer("Mammon", "vongola_ring_mist");
        cycle(4);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertNotEquals("Mist", flame(sp).getFlameType());
        // Dying and respawning gives a new player object; 1200 ticks later its flame must still be
        // Mist.
        sp.m_6469_(DamageSource.f_19317_, 1000f);
        ServerPlayer fresh = Driver.respawn(sp);
        Driver.tick(1200);
        assertEquals("Mist", flame(fresh).getFlameType());
    }

    @Test
    void realmCooldownResetClearsRealCooldownsForOpsOnly() {
        ServerPlayer guest = Driver.join("Guest", false);
        // A player joined with the false flag gets 0 from the command and no reset message.
        assertEquals(0, Driver.type(guest, "/realm cooldown reset"));
        assertFalse(Driver.chat(guest).stream().anyMatch(l -> l.contains("have been reset")));

        ServerPlayer sp = mistPlayer("Fran", "vongola_ring_mist");
        cycle(3);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Realm of Demons → Demonic augmentation.", last(Driver.actionBar(sp)));
        Driver.tick(400);
        Driver.tap(ACTIVATE_RING_ABILITY);
        // 400 ticks after Demons the cooldown still shows 9 s; the reset then returns 1.
        assertEquals("Demons cooldown: 9s", last(Driver.actionBar(sp)));
        assertEquals(1, Driver.type(sp, "/realm cooldown reset"));
        assertEquals("Mist Six Paths cooldowns have been reset.", last(Driver.chat(sp)));
        // Removing the Demons effect lets the reactivation be seen by the effect coming back.
        sp.m_21195_(MobEffects.f_19596_);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Realm of Demons → Demonic augmentation.", last(Driver.actionBar(sp)));
        assertTrue(sp.m_21023_(MobEffects.f_19596_));

        // A console source at permission level 4 is still refused with 0, since the command needs
        // a player.
        CommandSourceStack console = new CommandSourceStack(Driver.level, 4);
        assertEquals(0, Driver.commands.performPrefixedCommand(console, "/realm cooldown reset"));
        assertEquals("This command must be run by a player.", console.output.get(0).getString());
    }

    // ---------------- K2 Mare Mist ----------------

    @Test
    void mareMistGTransformsAndHidesTheWearer() {
        ServerPlayer sp = mistPlayer("Daisy", "mare_ring_mist");
        // Level 10 is needed for the transformation; below it the ring refuses and hurts, as the
        // next test shows.
        Driver.type(sp, "/hyperwill setlvl Daisy 10");
        Driver.tap(ACTIVATE_SECONDARY_ABILITY);
        assertEquals("The Mare Mist Flames distort your reality.", last(Driver.actionBar(sp)));
        assertEquals("The Mare Mist Ring struggles to maintain the illusion...", last(Driver.chat(sp)));
        assertTrue(sp.m_21023_(MobEffects.f_19609_) && sp.m_21023_(MobEffects.f_19611_));
        // Both parts reported by the draw hook are false, so the client draws nothing of the
        // transformed player.
        assertEquals(new ForgeHooksClient.PlayerDraw(false, false), drawClientPlayer());

        // After 98 ticks a second tap ends the transformation, and a third reports the 10 s
        // cooldown.
        Driver.tick(98);
        Driver.tap(ACTIVATE_SECONDARY_ABILITY);
        assertEquals("The illusions fade from existence.", last(Driver.actionBar(sp)));
        Driver.tap(ACTIVATE_SECONDARY_ABILITY);
        assertEquals("Mare Mist cooldown: 10s", last(Driver.actionBar(sp)));
    }

    @Test
    void mareMistTransformationRefusedBelowLevelTen() {
        ServerPlayer sp = mistPlayer("Bluebell", "mare_ring_mist");
        float health = sp.m_21223_();
        Driver.tap(ACTIVATE_SECONDARY_ABILITY);
        assertTrue(Driver.actionBar(sp).contains("The flames from the ring are too strong for your body right now"));
        // 3 damage, unless the ring's own 1-in-5 mist flicker cancels that hit
        assertTrue(sp.m_21223_() == health - 3f || last(Driver.actionBar(sp)).equals("The mist distorts reality..."));
        assertFalse(sp.m_21023_(MobEffects.f_19609_));
    }

    @Test
    void mareMistVTapReleasesHallucinationField() {
        ServerPlayer sp = mistPlayer("Torikabuto", "mare_ring_mist");
        // The wolf 4 blocks away gets all three effects and the one 20 blocks away none; the
        // caster is not affected.
        Wolf near = wolf(4.5, 0.5), far = wolf(20.5, 0.5);
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("You release a hallucinogenic mist.", last(Driver.actionBar(sp)));
        for (var e : List.of(MobEffects.f_19610_, MobEffects.f_19604_, MobEffects.f_19597_)) {
            assertTrue(near.m_21023_(e));
            assertFalse(far.m_21023_(e));
        }
        assertFalse(sp.m_21023_(MobEffects.f_19610_));
        Driver.tap(ACTIVATE_RING_ABILITY);
        assertEquals("Hallucination Field cooldown: 20s", last(Driver.actionBar(sp)));
    }

    @Test
    void mareMistHeldVMakesIllusionClonesAndKeepsItsInvisibility() {
        ServerPlayer sp = mistPlayer("Glo", "mare_ring_mist");
        Wolf hunter = wolf(6.5, 0.5);
        // The wolf targets the player first so the test can see it switched to a clone after the
        // hold.
        hunter.m_6710_(sp);
        Driver.hold(ACTIVATE_RING_ABILITY, 7);
        assertEquals("The mist creates illusions of yourself.", last(Driver.actionBar(sp)));
        assertEquals(3, clones().size());
        assertTrue(clones().contains(hunter.m_5448_()));
        Driver.tick(5);
        assertTrue(sp.m_21023_(MobEffects.f_19609_));
        assertTrue(sp.m_20145_(), "the Mare Mist invisibility is not stripped");
        // 120 more ticks remove the clones and end the invisibility.
        Driver.tick(120);
        assertTrue(clones().isEmpty());
        assertFalse(sp.m_20145_());
    }

    @Test
    void mareMistRingCancelsOneHitPerLockout() {
        ServerPlayer sp = mistPlayer("Zakuro", "mare_ring_mist");
        Wolf biter = wolf(1.5, 0.5);
        int cancelled = 0;
        // Each of the 60 rounds resets health to 20 and the hurt cooldown counter to 0 so every
        // bite lands; with 3 ticks between rounds only one hit in the run is cancelled.
        for (int i = 0; i < 60; i++) {
            sp.m_21153_(20f);
            sp.f_19802_ = 0;
            sp.m_6469_(DamageSource.m_19370_(biter), 1f);
            if (sp.m_21223_() == 20f) cancelled++;
            Driver.tick(3);
        }
        assertEquals(1, cancelled);
        assertEquals(1, Driver.actionBar(sp).stream().filter("The mist distorts reality..."::equals).count());
    }

    // ---------------- K3 Phantom ring ----------------

    @Test
    void phantomHeldGMakesTrulyInvisibleAndDrainsFood() {
        // Night time, since sunlight cuts the Phantom abilities, as the sunlight test shows.
        Driver.level.dayTime = 18000;
        ServerPlayer sp = mistPlayer("Rokudo", "phantom_ring");
        sp.m_6135_(); // a jump's exhaustion is raised by half
        Driver.tick();
        // The vanilla jump exhaustion of 0.05 raised by half gives 0.075.
        assertEquals(0.075f, sp.m_36324_().m_150380_(), 1e-5);
        ACTIVATE_SECONDARY_ABILITY.press();
        Driver.tick(2);
        assertTrue(sp.m_20145_());
        assertTrue(PhantomClientData.isTrueInvisible(sp.m_20148_()));
        assertEquals(new ForgeHooksClient.PlayerDraw(false, false), drawClientPlayer());
        // While truly invisible, the hand render hook returns true; after release it returns false
        // and the body is drawn again.
        assertTrue(ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f));
        Driver.tick(40);
        // Holding invisibility for about 40 ticks takes food from 20 to 19.
        assertEquals(19, sp.m_36324_().m_38702_());
        ACTIVATE_SECONDARY_ABILITY.release();
        Driver.tick();
        assertFalse(sp.m_20145_());
        assertTrue(drawClientPlayer().body());
        assertFalse(ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f));
    }

    @Test
    void phantomInvisibilityEndedByTheServerIsToldToTheClient() {
        Driver.level.dayTime = 18000;
        ServerPlayer sp = mistPlayer("Lancia", "phantom_ring");
        // Food starts at 1 so the first drain empties the bar while G is still held.
        sp.m_36324_().m_38705_(1);
        ACTIVATE_SECONDARY_ABILITY.press();
        Driver.tick(2);
        assertTrue(PhantomClientData.isTrueInvisible(sp.m_20148_()));
        Driver.tick(40); // the last food point drains: the server ends it while G is still held
        assertEquals(0, sp.m_36324_().m_38702_());
        assertFalse(sp.m_20145_());
        assertFalse(PhantomClientData.isTrueInvisible(sp.m_20148_()));
        assertTrue(drawClientPlayer().body());
    }

    @Test
    void phantomHeldVPhasesWithItsHudAndCooldown() {
        Driver.level.dayTime = 18000;
        ServerPlayer sp = mistPlayer("Spanner", "phantom_ring");
        ACTIVATE_RING_ABILITY.press();
        Driver.tick(8);
        // Phasing puts the player in spectator mode, shows 7 s left on the HUD and draws a 90 px
        // bar.
        assertEquals(GameType.SPECTATOR, sp.f_8941_.m_9290_());
        List<String> hud = hudText();
        assertEquals(List.of("Phase: 7s"), hud.stream().filter(t -> t.startsWith("Phase: ")).toList(), hud.toString());
        assertTrue(GuiComponent.FILLS.stream().anyMatch(f -> Math.abs(f.x2() - f.x1()) == 90), "the 90 px phase bar");
        float health = sp.m_21223_();
        sp.m_6469_(DamageSource.f_19318_, 4f);
        // Damage taken while phased changes nothing.
        assertEquals(health, sp.m_21223_());
        ACTIVATE_RING_ABILITY.release();
        Driver.tick();
        assertEquals(GameType.SURVIVAL, sp.f_8941_.m_9290_());
        hud = hudText();
        assertFalse(hud.stream().anyMatch(t -> t.startsWith("Phase: ")), hud.toString());
        assertTrue(hud.contains("Phase Cooldown: 20s"), hud.toString());
        Driver.hold(ACTIVATE_RING_ABILITY, 8); // refused while cooling down
        assertEquals(GameType.SURVIVAL, sp.f_8941_.m_9290_());

        // 400 ticks cover the 20 s cooldown before the next phase.
        Driver.tick(400);
        ACTIVATE_RING_ABILITY.press();
        Driver.tick(150); // a full bar lasts 140 ticks, then the phase ends by itself
        assertEquals(GameType.SURVIVAL, sp.f_8941_.m_9290_());
        assertTrue(sp.m_36324_().m_38702_() <= 1, "phase drains the food bar");
        assertTrue(hudText().stream().anyMatch(t -> t.contains("Phase Cooldown: ")));

        // At food 0 the server never phases, and the client is told the phase is inactive.
        ACTIVATE_RING_ABILITY.release();
        // 420 ticks clear the cooldown again so the food 0 refusal is the only reason left.
        Driver.tick(420);
        sp.m_36324_().m_38705_(0);
        ACTIVATE_RING_ABILITY.press();
        Driver.tick(8);
        assertEquals(GameType.SURVIVAL, sp.f_8941_.m_9290_());
        assertFalse(hudText().stream().anyMatch(t -> t.startsWith("Phase: ")), hudText().toString());
    }

    @Test
    void phantomSunlightStingsDoublesDamageAndCutsAbilities() {
        Driver.level.dayTime = 18000;
        ServerPlayer sp = mistPlayer("Verde", "phantom_ring");
        ACTIVATE_SECONDARY_ABILITY.press();
        Driver.tick(2);
        assertTrue(PhantomClientData.isTrueInvisible(sp.m_20148_()));
        // Day time 6000 is full daylight, which ends invisibility at once and warns the player.
        Driver.level.dayTime = 6000; // sunrise while invisible
        Driver.tick();
        assertFalse(sp.m_20145_());
        assertFalse(PhantomClientData.isTrueInvisible(sp.m_20148_()));
        assertEquals("You feel the sunlight stinging your body...", last(Driver.actionBar(sp)));
        ACTIVATE_SECONDARY_ABILITY.release();
        Driver.tick();
        Driver.hold(ACTIVATE_SECONDARY_ABILITY, 3); // refused in the sun
        assertFalse(PhantomClientData.isTrueInvisible(sp.m_20148_()));
        // Particles are cleared so only those spawned in the next 10 ticks are checked for smoke.
        Driver.level.particles.clear();
        Driver.tick(10);
        assertTrue(Driver.level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.f_123762_), "smoke");
        float health = sp.m_21223_();
        // The hurt cooldown counter is cleared so this hit is not ignored.
        sp.f_19802_ = 0;
        sp.m_6469_(DamageSource.f_19318_, 2f);
        // In the sun a hit of 2 is doubled to 4.
        assertEquals(health - 4f, sp.m_21223_(), 1e-4);
        Driver.level.raining = true; // rain hides the sun
        sp.f_19802_ = 0;
        sp.m_6469_(DamageSource.f_19318_, 2f);
        Driver.level.raining = false;
        // With rain the second hit of 2 is not doubled, so the total loss is 4 + 2 = 6.
        assertEquals(health - 6f, sp.m_21223_(), 1e-4);
    }

    @Test
    void phantomAndVongolaMistRingsPopEachOther() {
        ServerPlayer sp = mistPlayer("Bermuda", "vongola_ring_mist");
        // Equipping the Phantom ring over the Vongola Mist ring reports the clash and moves the
        // Vongola ring back into the inventory.
        assertTrue(Driver.equip(sp, "phantom_ring"));
        assertEquals("The illusions don't want to merge", last(Driver.actionBar(sp)));
        assertTrue(sp.m_150109_().m_36063_(new ItemStack(Driver.item("vongola_ring_mist"))));
        Driver.tick();
        assertTrue(Driver.equip(sp, "vongola_ring_mist"));
        // Equipping the Vongola ring back shows the same message a second time and moves the
        // Phantom ring out.
        assertEquals(2, Driver.actionBar(sp).stream().filter(l -> l.equals("The illusions don't want to merge")).count());
        assertTrue(sp.m_150109_().m_36063_(new ItemStack(Driver.item("phantom_ring"))));
    }
}
