/*
 * Exercises the Lightning flame abilities end to end by tapping or holding the G and V keys
 * through Driver, then reading back action bar and chat lines, effects, attributes, Stamina,
 * positions and the world's entity list. Every test builds its player through lightning(), which
 * gives each one its own x offset so wolves, bolts and dashes from one test stay far from
 * another's. Ring and head items are equipped before the key presses that need them, and
 * thunderSetReady also syncs the client so the equipment is seen before G is tapped. letGo runs
 * after each test.
 */
package com.example.vongolafamily.ability.lightning;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.vongolafamily.ability.stamina.Stamina;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.entity.custom.LightningTransferFlameProjectile;
import com.example.vongolafamily.TestHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;

/** Jobs I1-I4: Lightning moves, Thunder Set, Mare Lightning and the Ninjago ring, from their keys. */
class LightningAbilitiesTest {
    /**
     * Counts the players made by lightning(); it is never reset, so each new player stands 1000
     * blocks further along x than the last for the whole run.
     */
    static int spot = 0;

    /** An op with the Lightning flame at the given Hyper Will level, alone at a spot of its own. */
    static ServerPlayer lightning(String name, int level) {
        ServerPlayer p = player(name, "Lightning", level);
        // The first call puts the player at x 1000.5 and the second at 2000.5; z is always 0.5,
        // which is the starting z the movement tests compare against.
        p.m_6034_(1000 * ++spot + 0.5, 0, 0.5);
        // One tick lets the new position and flame data settle before the test presses any key.
        Driver.tick();
        return p;
    }

    /**
     * Thunder Set needs both the Vongola Lightning ring and the Thunder Horns on the head, as
     * thunderSetRefusalsAndCleanup shows; the client sync makes both visible before a G tap.
     */
    static void thunderSetReady(ServerPlayer p) {
        assertTrue(Driver.equip(p, "vongola_ring_lightning"));
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Driver.item("thunder_horns")));
        Driver.syncClient();
    }

    @AfterEach
    void letGo() {
        TestHelpers.letGo();
    }

    @Test
    void thunderSetStartsTwelveTicksAfterG() {
        ServerPlayer p = lightning("T8Thunder", 3);
        thunderSetReady(p);
        Wolf near = wolf(p, 2, 0, 20);
        // The tap plus ten ticks still falls short of the 12-tick delay, so the effect only
        // appears after the extra single tick.
        Driver.tap(G);
        Driver.tick(10);
        assertNull(p.m_21124_(ModEffects.THUNDER_SET.get()), "not before 12 client ticks");
        Driver.tick();
        var effect = p.m_21124_(ModEffects.THUNDER_SET.get());
        assertNotNull(effect);
        // At level 3 the duration is 2400 + 200 * 3 = 3000 ticks; the lower bound of 2990 allows
        // for the ticks already counted down since it was applied.
        assertTrue(effect.m_19557_() > 2990 && effect.m_19557_() <= 3000, "2400+200*level: " + effect.m_19557_());
        // Movement speed is the base 0.1 raised by 15 percent.
        assertEquals(0.1 * 1.15, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);
        assertEquals(130, Stamina.getMax(p));
        assertEquals(130, Stamina.getCur(p));
        // The wolf 2 blocks away started at 20 health, so the activation cost it 6.
        assertEquals(14f, near.m_21223_(), 1e-4);
        assertTrue(Driver.level.entities.stream().anyMatch(e -> e instanceof LightningBolt));
    }

    @Test
    void thunderSetRefusalsAndCleanup() {
        ServerPlayer p = lightning("T8ThunderGates", 0);
        assertTrue(Driver.equip(p, "vongola_ring_lightning"));
        // Stamina starts at 10 so that any refill on a refused activation would show as 20 or
        // more.
        Stamina.setCur(p, 10);
        Driver.tap(G);
        Driver.tick(11);
        assertEquals("Thunder Horns required.", last(Driver.actionBar(p)));
        assertTrue(Stamina.getCur(p) < 20, "a refused activation refills nothing: " + Stamina.getCur(p));
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Driver.item("thunder_horns")));
        Driver.tap(G);
        Driver.tick(11);
        assertNotNull(p.m_21124_(ModEffects.THUNDER_SET.get()));
        Driver.tap(G);
        Driver.tick(11);
        assertEquals("Thunder Set is already active.", last(Driver.actionBar(p)));
        // Taking the ring out of curio slot 0 ends Thunder Set within 20 ticks and puts movement
        // speed back to the base 0.1.
        CuriosApi.unequip(p, "ring", 0);
        Driver.tick(20);
        assertNull(p.m_21124_(ModEffects.THUNDER_SET.get()), "ring off ends Thunder Set");
        assertEquals(0.1, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6, "speed buff removed");
    }

    @Test
    void electtricoCornataHoldRunsOnlyInThunderSetAndDrainsStamina() {
        ServerPlayer p = lightning("T8Cornata", 0);
        thunderSetReady(p);
        // Without Thunder Set active, holding V for 12 ticks leaves z at its starting 0.5.
        Driver.hold(V, 12);
        assertEquals(0.5, p.m_20189_(), 1e-6, "no Thunder Set: no dash");
        Driver.tap(G);
        Driver.tick(11);
        Wolf w = wolf(p, 0, 3, 100);
        // V stays pressed from here until the release at the end, so the dash keeps going as long
        // as stamina lasts.
        V.press();
        Driver.tick(30);
        assertTrue(p.m_20189_() > 20, "dashes along the look: " + p.m_20189_());
        assertTrue(w.m_21223_() < 100, "hit on the way");
        assertTrue(Stamina.getCur(p) < 90, "drains 20 a second: " + Stamina.getCur(p));
        Driver.tick(170);
        // Once stamina has run out the z sampled here must hold within 0.5 over the next 20 ticks
        // even though V is still down.
        double z = p.m_20189_();
        Driver.tick(20);
        assertEquals(z, p.m_20189_(), 0.5, "stops when stamina runs out, key still held");
        assertTrue(Stamina.getCur(p) < 30, "stamina " + Stamina.getCur(p));
        // The key is released and ticked once so the held state does not carry into the next test.
        V.release();
        Driver.tick();
    }

    @Test
    void sneakVSelectsElecttricoReverseAndVTapFiresIt() {
        ServerPlayer p = lightning("T8Reverse", 0);
        thunderSetReady(p);
        // Sneaking while tapping V cycles the selected move; sneak is dropped again so the next V
        // tap fires the move instead of cycling.
        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        assertEquals("Lightning Move: Electtrico Reverse", last(Driver.actionBar(p)));
        Driver.tap(G);
        Driver.tick(11);
        // The wolf at 5 blocks is inside the strike and loses 22 health (100 to 78); the one at 9
        // blocks is untouched.
        Wolf near = wolf(p, 5, 0, 100), far = wolf(p, 9, 0, 100);
        // Entities from before the tap are snapshotted so only the bolts this move spawns are
        // counted, exactly 10.
        var before = new java.util.ArrayList<>(Driver.level.entities);
        Driver.tap(V);
        assertEquals(78f, near.m_21223_(), 1e-4);
        assertEquals(100f, far.m_21223_(), 1e-4);
        assertTrue(Stamina.getCur(p) <= 2, "all stamina spent, then regen: " + Stamina.getCur(p));
        assertNull(p.m_21124_(ModEffects.THUNDER_SET.get()), "ends Thunder Set");
        assertEquals(10, Driver.level.entities.stream().filter(e -> e instanceof LightningBolt && !before.contains(e)).count());
        Driver.tap(V);
        // Tapping again right away reports the full 149 s cooldown instead of firing.
        assertEquals("Electtrico Reverse cooldown: 149s", last(Driver.actionBar(p)));
    }

    @Test
    void electtricoReverseRefusals() {
        ServerPlayer p = lightning("T8ReverseGates", 0);
        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        // Without a ring the sneak cycle produces no action bar line at all, while a plain V tap
        // reports the missing ring.
        assertTrue(Driver.actionBar(p).isEmpty(), "no ring: no cycle");
        Driver.tap(V);
        assertEquals("You need the matching Flame Ring equipped.", last(Driver.actionBar(p)));
        assertTrue(Driver.equip(p, "vongola_ring_lightning"));
        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        Wolf w = wolf(p, 2, 0, 100);
        Driver.tap(V);
        // This refusal arrives in chat, not on the action bar, and the wolf keeps all its health.
        assertEquals("Not enough stamina (need at least 30).", last(Driver.chat(p)));
        assertEquals(100f, w.m_21223_(), 1e-4);
    }

    @Test
    void mareLightningTransformsOnGAtLevelTen() {
        // Level 9 is one short of the level 10 the Mare Lightning transformation needs.
        ServerPlayer p = lightning("T8Mare", 9);
        assertTrue(Driver.equip(p, "mare_ring_lightning"));
        Driver.tap(G);
        assertEquals("The flames from the ring are too strong for your body right now.", last(Driver.actionBar(p)));
        // The refusal also hurts the player for 3, from 20 down to 17.
        assertEquals(17f, p.m_21223_(), 1e-4);
        // Typed as the op player, the command raises the level to 10 so the next G is accepted.
        Driver.type(p, "/hyperwill setlvl T8Mare 10");
        Driver.tap(G);
        assertTrue(Driver.actionBar(p).contains("Violent current tears through your body!"));
        assertEquals("Cracks spread through the Mare Ring.", last(Driver.chat(p)));
        // Armor is 20 while transformed; the second G ends it and drops armor to 0, and the third
        // only reports the cooldown.
        assertEquals(20.0, p.m_21051_(Attributes.f_22284_).m_22135_(), 1e-6, "armor while transformed");
        Driver.tap(G);
        assertTrue(Driver.actionBar(p).contains("Your body trembles as the lightning fades."));
        assertEquals(0.0, p.m_21051_(Attributes.f_22284_).m_22135_(), 1e-6);
        Driver.tap(G);
        assertTrue(last(Driver.actionBar(p)).startsWith("Mare Lightning cooldown: "));
    }

    @Test
    void mareLightningPrimesOnSneakVAndShootsOnVTap() {
        ServerPlayer p = lightning("T8Transfer", 0);
        assertTrue(Driver.equip(p, "mare_ring_lightning"));
        Driver.tap(V);
        assertEquals("You need a Lightning Transfer Flame to fire this ability.", last(Driver.actionBar(p)));
        // With one flame item the V tap spawns the projectile and uses that item up.
        Driver.give(p, "lightning_transfer_flame", 1);
        Driver.tap(V);
        assertTrue(Driver.level.entities.stream().anyMatch(e -> e instanceof LightningTransferFlameProjectile));
        assertEquals(0, count(p, "lightning_transfer_flame"), "the flame is spent");
        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        assertEquals("Your body is primed to shed Lightning Transfer Flame on the next hit.", last(Driver.actionBar(p)));
        // Being hit by the wolf for 2 while primed drops exactly one flame item into the world.
        Wolf w = wolf(p, 1, 0, 8);
        p.m_6469_(DamageSource.m_19370_(w), 2f);
        assertEquals(1, Driver.level.entities.stream().filter(e -> e instanceof ItemEntity i
                && i.m_32055_().m_150930_(Driver.item("lightning_transfer_flame"))).count(), "sheds one flame");
    }

    /**
     * Same as lightning() but with the Ninjago ring equipped, failing the test if equipping is
     * refused.
     */
    static ServerPlayer ninja(String name, int level) {
        ServerPlayer p = lightning(name, level);
        assertTrue(Driver.equip(p, "ninjago_ring"));
        return p;
    }

    @Test
    void ninjagoLightningStepOnSprintVTap() {
        ServerPlayer p = ninja("T8Step", 0);
        Driver.tick(100); // the stamp of the last step starts at 0: a world younger than 5 s refuses
        Driver.tap(V);
        assertEquals(0.5, p.m_20189_(), 1e-6, "no sprint: no step");
        // Sprinting is turned on by hand since the step only fires while sprinting.
        p.m_6858_(true);
        Driver.tap(V);
        // The step moves 8 blocks along z, from 0.5 to about 8.5.
        assertEquals(8.5, p.m_20189_(), 0.6, "8 blocks along the look");
        Driver.tick(10);
        double z = p.m_20189_();
        Driver.tap(V);
        // Only 10 ticks have passed since the step, short of the 5 s (100 tick) cooldown, so z
        // does not change.
        assertEquals(z, p.m_20189_(), 0.3, "5 s cooldown");
        // 10 + 90 ticks completes the 100-tick cooldown, so the next tap steps another 8 blocks.
        Driver.tick(90);
        Driver.tap(V);
        assertEquals(z + 8, p.m_20189_(), 0.6);
        p.m_6858_(false);
    }

    @Test
    void ninjagoLightningStepStopsBeforeAWall() {
        ServerPlayer p = ninja("T8StepWall", 0);
        // Places a two-block-high wall at z 4 in the player's column; flag 3 makes the world both
        // update neighbours and send the change to clients.
        for (int y = 0; y < 2; y++) Driver.level.m_7731_(new BlockPos(p.m_20183_().m_123341_(), y, 4), Blocks.f_50354_.m_49966_(), 3);
        Driver.tick(100);
        p.m_6858_(true);
        Driver.tap(V);
        p.m_6858_(false);
        // The player's half-width of 0.3 against the wall face at z 4 gives 4 - 0.3 = 3.7.
        assertEquals(3.7, p.m_20189_(), 0.1, "stops at the wall, not through it");
    }

    @Test
    void ninjagoSpinOnHeldVStrikesAndCoolsDown() {
        ServerPlayer p = ninja("T8Spin", 0);
        Wolf w = wolf(p, 1, 0, 100);
        V.press();
        Driver.tick(8);
        // Eight held ticks hit the wolf 1 block away for 4, from 100 down to 96.
        assertEquals(96f, w.m_21223_(), 1e-4, "struck within 1.5");
        p.m_6469_(DamageSource.m_19370_(w), 10f);
        // While spinning, a hit of 10 is scaled by 0.65 to 6.5, leaving 20 - 6.5 = 13.5.
        assertEquals(13.5f, p.m_21223_(), 1e-4, "damage x0.65 while spinning");
        V.release();
        Driver.tick();
        // Holding V again straight after release is refused with the 20 s cooldown.
        Driver.hold(V, 8);
        assertEquals("Lightning Spin cooldown: 20s", last(Driver.actionBar(p)));
    }

    @Test
    void gSummonsGoldenNunchucksThatCallLightning() {
        ServerPlayer p = ninja("T8Nunchucks", 0);
        Driver.tap(G);
        // A second G does not add another copy; the weapon ends up in the main hand.
        Driver.tap(G);
        assertEquals(1, count(p, "ninjago_golden_nunchucks"), "one copy only");
        assertTrue(p.m_21205_().m_150930_(Driver.item("ninjago_golden_nunchucks")));
        Wolf w = wolf(p, 0, 6, 100);
        Driver.use(p);
        Driver.tick();
        // Using the nunchucks takes food from 20 down to 14.
        assertEquals(14, p.m_36324_().m_38702_(), "costs 6 food");
        assertTrue(w.m_21223_() <= 94f, "chained bolt: " + w.m_21223_());
        Driver.use(p);
        // An immediate second use costs no food, since the 80-tick cooldown is still running.
        assertEquals(14, p.m_36324_().m_38702_(), "80-tick cooldown");
    }

    @Test
    void sneakGGivesTruePotentialFromLevelTen() {
        ServerPlayer p = ninja("T8Potential", 9);
        // Sneak stays held across both G taps; at level 9 the first is refused.
        Driver.sneak(p, true);
        Driver.tap(G);
        assertEquals("I have yet to achieve my True Potential", last(Driver.actionBar(p)));
        Driver.type(p, "/hyperwill setlvl T8Potential 10");
        Driver.tap(G);
        Driver.sneak(p, false);
        assertNotNull(p.m_21124_(ModEffects.TRUE_POTENTIAL.get()));
        assertEquals(0, count(p, "ninjago_golden_nunchucks"), "sneak+G is not the weapon");
        // True Potential raises the base 0.1 movement speed by 25 percent.
        assertEquals(0.1 * 1.25, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);
        Wolf w = wolf(p, 1, 0, 100);
        p.m_6469_(DamageSource.m_19370_(w), 4f);
        // A hit of 4 reflects 1.5 + 0.35 * 4 = 2.9, raised by 40 percent at level 10 to 4.06, so
        // the wolf keeps 95.94.
        assertEquals(100 - 2.9f * 1.4f, w.m_21223_(), 1e-4, "reflects 1.5 + 35%, +40% at level 10");
    }

    @Test
    void ninjagoRingPushesOutTheVongolaLightningRing() {
        ServerPlayer p = ninja("T8Conflict", 0);
        // Equipping the Vongola Lightning ring while the Ninjago ring is worn reports the
        // conflict, moves the Vongola ring back into the inventory and leaves the Lightning ring
        // requirement unmet.
        assertTrue(Driver.equip(p, "vongola_ring_lightning"));
        Driver.tick();
        assertEquals("You feel an internal struggle within your flame", last(Driver.actionBar(p)));
        assertEquals(1, count(p, "vongola_ring_lightning"), "back in the inventory");
        assertFalse(com.example.vongolafamily.util.RingRequirementHelper.hasRequiredFlameRing(p, "Lightning"));
    }

    @Test
    void secretRecipeIsNotGrantedToAPlayerOffTheList() {
        // A player joined with the false flag has no known recipes after one tick.
        ServerPlayer p = Driver.join("T8Recipe", false);
        Driver.tick();
        assertTrue(p.knownRecipes.isEmpty());
    }

    /**
     * Sums the stack sizes of every matching stack in that inventory list, so a split stack still
     * counts in full.
     */
    static int count(ServerPlayer p, String id) {
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(Driver.item(id))).mapToInt(ItemStack::m_41613_).sum();
    }
}
