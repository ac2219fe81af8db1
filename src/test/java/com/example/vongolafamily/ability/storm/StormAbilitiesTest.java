/*
 * Drives Storm users through key presses on the test Driver and checks what the server does:
 * Sistema C.A.I. modes cycled by sneak+V and fired by holding V, with the ammunition they spend,
 * and the Mare Storm ring's G transformation, charged V blast, sneak+V Cataclysm Drop and worn
 * passive. Each test builds its user with storm(), places wolves through wolf(distance ahead,
 * starting health) and measures damage from the wolves' health. Hold state is read from the
 * persisted flag vongolafamily_cai_holding, and cooldowns from the SyncAbilityCooldownS2CPacket
 * messages that ClientLink records. sneakTap lets go of sneak after the tap, so a later plain
 * press fires the chosen mode instead of cycling again.
 */
package com.example.vongolafamily.ability.storm;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.vongolafamily.entity.StormSunShotEntity;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;
import com.example.vongolafamily.TestHelpers;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;

/** Jobs F1-F2: Sistema C.A.I. with the Vongola Storm ring, and the Mare Storm ring, from the keys V and G. */
class StormAbilitiesTest {
    @AfterEach
    void letGo() {
        // TestHelpers.letGo runs before clearWorld, so the next test starts without this test's
        // wolves and shots.
        TestHelpers.letGo();
        clearWorld();
    }

    /** A Storm user at the given Hyper Will level wearing the ring, looking down at what stands 4 blocks ahead. */
    private static ServerPlayer storm(String name, int level, String ring) {
        // Builds a Storm user at the given level wearing the ring, sets the look value and ticks
        // once before any key is sent.
        ServerPlayer sp = player(name, "Storm", level, ring);
        sp.m_146926_(15f);
        Driver.tick();
        return sp;
    }

    private static void give(ServerPlayer sp, Item item, int n) {
        // Driver.syncClient follows the insert so the client's copy of the inventory matches
        // before the next key press.
        sp.m_150109_().m_36054_(new ItemStack(item, n));
        Driver.syncClient();
    }

    private static int count(ServerPlayer sp, Item item) {
        // Sums stack sizes over every slot of f_35974_ that holds the item, so split stacks add up
        // and an absent item gives 0.
        return sp.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    private static void sneakTap(ServerPlayer sp, KeyMapping key) {
        // Sneak is held only around the tap, which cycles the mode, and is off again for the
        // presses that follow.
        Driver.sneak(sp, true);
        Driver.tap(key);
        Driver.sneak(sp, false);
    }

    // ---- F1 Sistema C.A.I.

    @Test
    void sneakVCyclesTheFiveModesAndHoldingVRunsTheStormConeUntilRelease() {
        ServerPlayer sp = storm("Cai", 0, "vongola_ring_storm");
        // Five taps walk the whole cycle and end on "Storm", the mode the hold below then fires.
        for (String mode : List.of("Lightning Storm", "Storm Rain", "Storm Cloud", "Storm Sun", "Storm")) {
            sneakTap(sp, V);
            assertTrue(said(sp, "Sistema C.A.I. Mode: " + mode), Driver.actionBar(sp).toString());
        }

        Wolf w = wolf(4.5, 20);
        // Two are given so the 10-tick hold can be seen to spend one and leave one.
        give(sp, Items.f_41996_, 2);
        Driver.press(V);
        Driver.tick(10);
        assertEquals(1, count(sp, Items.f_41996_));
        assertTrue(sp.getPersistentData().m_128471_("vongolafamily_cai_holding"));
        // The wolf 4.5 ahead stands in the cone and carries the effect at amplifier 3.
        assertEquals(3, w.m_21124_(MobEffects.f_19615_).m_19564_());
        Driver.release(V);
        Driver.tick();
        assertFalse(sp.getPersistentData().m_128471_("vongolafamily_cai_holding"));
        // Still 1 after the release: letting go spends nothing more.
        assertEquals(1, count(sp, Items.f_41996_));
    }

    @Test
    void caiModesSpendTheirAmmunitionAndTheHoldStopsWithoutTheRing() {
        ServerPlayer sp = storm("CaiModes", 0, "vongola_ring_storm");
        Wolf w = wolf(3.0, 100);
        // Storm mode with no ammunition in the inventory is refused with the TNT message.
        Driver.hold(V, 7);
        assertTrue(said(sp, "You need TNT to use Sistema C.A.I."));

        sneakTap(sp, V); // Lightning Storm: a bolt of 12 per press
        Driver.hold(V, 7);
        Driver.tick(3);
        // Lightning Storm fires with no item given: 100 - 12 = 88.
        assertEquals(88f, w.m_21223_(), 0.01f);

        // This tap passes Storm Rain on the way to Storm Cloud.
        sneakTap(sp, V);
        sneakTap(sp, V); // Storm Cloud: 4 TNT for a burst of 8 around
        // Three of the four needed, so the next hold is refused; the fourth is added after the
        // message.
        give(sp, Items.f_41996_, 3);
        Driver.hold(V, 7);
        assertTrue(said(sp, "You need 4 TNT to use Storm Cloud."));
        give(sp, Items.f_41996_, 1);
        w.f_19802_ = 0;
        Driver.hold(V, 7);
        assertEquals(0, count(sp, Items.f_41996_));
        // The burst spends all four and takes 8 from the bolt's leftover 88, leaving 80.
        assertEquals(80f, w.m_21223_(), 0.01f);
        // The burst starts a cooldown, which is pushed to the client.
        assertFalse(ClientLink.sentTo(sp, SyncAbilityCooldownS2CPacket.class).isEmpty());

        w.m_146870_(); // out of the shots' way, so all three stay in flight
        sneakTap(sp, V); // Storm Sun: nuggets shot while held, none left stops it
        give(sp, Items.f_42749_, 3);
        Driver.press(V);
        Driver.tick(20);
        // All three nuggets are fired and all three shots are still alive inside the wide box,
        // while the hold flag drops because none are left even though V is still down.
        assertEquals(0, count(sp, Items.f_42749_));
        assertEquals(3, Driver.level.m_6443_(StormSunShotEntity.class, new AABB(-500, -500, -500, 500, 500, 500), e -> true).size());
        assertFalse(sp.getPersistentData().m_128471_("vongolafamily_cai_holding"));
        // V is released before the next sneakTap, so the cycle continues from Storm Sun to Storm.
        Driver.release(V);
        Driver.tick();

        // Storm: taking the ring off mid-hold ends it
        sneakTap(sp, V);
        give(sp, Items.f_41996_, 1);
        Driver.press(V);
        // One TNT keeps the Storm hold going for these 8 ticks.
        Driver.tick(8);
        assertTrue(sp.getPersistentData().m_128471_("vongolafamily_cai_holding"));
        // Taking the ring from Curios slot "ring" 0 mid-hold clears the flag within 2 ticks.
        CuriosApi.unequip(sp, "ring", 0);
        Driver.tick(2);
        assertFalse(sp.getPersistentData().m_128471_("vongolafamily_cai_holding"));
    }

    @Test
    void lightningStormBoltHitsAMobBetweenItsTickStarts() {
        ServerPlayer sp = storm("CaiBolt", 0, "vongola_ring_storm");
        // Same 12-damage bolt as before, but the wolf stands at 5.0 instead of 3.0.
        Wolf w = wolf(5.0, 100);
        sneakTap(sp, V);
        Driver.hold(V, 7);
        Driver.tick(3);
        assertEquals(88f, w.m_21223_(), 0.01f);
    }

    // ---- F2 Mare Storm

    @Test
    void mareStormCrimsonFormChargedBlastCataclysmDropAndPassive() {
        ServerPlayer sp = storm("MareStorm", 10, "mare_ring_storm");
        // Level 10 is enough for G; the refusal at level 9 is checked in mareStormRefusals.
        Driver.tap(G);
        assertTrue(said(sp, "The flames enter your soul enhancing your body!"));
        // Max health goes from 20 to 30 while transformed and back to 20 on the second G.
        assertEquals(30f, sp.m_21233_());
        assertEquals(6.0, sp.m_21133_(Attributes.f_22283_), 1e-9);
        Driver.tap(G);
        assertTrue(said(sp, "The flames painfully disperse from your body"));
        assertEquals(20f, sp.m_21233_());

        Wolf w = wolf(7.5, 200); // out of the passive's reach
        sp.m_146926_(10f);
        Driver.hold(V, 57); // charge 5: 20 to the target, then 16 splash, both x1.4 at level 10; costs 6 food
        assertTrue(Minecraft.m_91087_().f_91074_.actionBar.stream().anyMatch(c -> c.getString().equals("Mare Blast Charge: 5")));
        // 20 × 1.4 = 28 to the target plus 16 × 1.4 = 22.4 splash: 200 - 50.4 = 149.6.
        assertEquals(200f - 28f - 22.4f, w.m_21223_(), 0.01f);
        assertEquals(1, w.m_21124_(MobEffects.f_19613_).m_19564_());
        // The charge's cost of 6 food leaves 14.
        assertEquals(14, sp.m_36324_().m_38702_());
        // A plain V right after the blast is refused with the cooldown line on the action bar.
        Driver.tap(V);
        assertTrue(Driver.actionBar(sp).stream().anyMatch(s -> s.startsWith("Storm Mare Blast cooldown: ")));

        // At 2.5 this wolf is within the 6-block landing radius.
        Wolf near = wolf(2.5, 100);
        sneakTap(sp, V); // Cataclysm Drop: up, pulled down, 16 to mobs within 6 on landing, no fall damage
        assertTrue(sp.m_20186_() > 1, "launched: " + sp.m_20186_());
        assertFalse(ClientLink.sentTo(sp, SyncAbilityCooldownS2CPacket.class).isEmpty());
        Driver.tick(20);
        assertTrue(sp.m_20096_());
        assertFalse(sp.getPersistentData().m_128471_("vongolafamily_mare_storm_drop_active"));
        // Health is still 20 after landing, so the drop did no fall damage.
        assertEquals(20f, sp.m_21223_());
        // At most 100 - 22.4 = 77.6; "at most" leaves room for the passive's pulse.
        assertTrue(near.m_21223_() <= 100f - 16f * 1.4f, "" + near.m_21223_());

        // passive: the wearer sheds Wither; every 40 ticks those within 6 take 1 and Weakness
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0));
        // A 20-health wolf close enough for the passive's pulse.
        Wolf close = wolf(2.5, 20);
        // Forty ticks give exactly one pulse: 20 - 1 = 19, plus the effect.
        Driver.tick(40);
        assertFalse(sp.m_21023_(MobEffects.f_19615_));
        assertEquals(19f, close.m_21223_(), 0.01f);
        assertTrue(close.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void mareStormRefusals() {
        // Level 9 is one short of the 10 the transformation asks for, and max health stays 20.
        ServerPlayer weak = storm("MareStormWeak", 9, "mare_ring_storm");
        Driver.tap(G);
        assertTrue(said(weak, "The flames from the ring are too strong for your body right now"));
        assertEquals(20f, weak.m_21233_());

        ServerPlayer hungry = storm("MareStormHungry", 10, "mare_ring_storm");
        // Food at 0 makes V refuse with the hunger message.
        hungry.m_36324_().m_38705_(0);
        Driver.tap(V);
        assertTrue(said(hungry, "You are too hungry to use the Storm Mare Ring."));
    }
}
