/*
 * Exercises the mod's usable items, the two modes' attribute boosts and a datapack loot modifier
 * as a player would. Most tests hold a stack of two, use it, and tick until the use completes,
 * then check the result along with how many items remain. That count shows whether a use consumed
 * one or was refused. This class does not reset the world; instead, after each test it asserts
 * that ClientLink recorded no handler errors, so a failure in a network or client handler fails
 * the test that caused it.
 */
package com.example.vongolafamily.item;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.example.vongolafamily.client.ClientFlameData;
import com.example.vongolafamily.client.RingKeyBindings;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.loot.AddItemChanceLootModifier;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Jobs D1-D6 and D10-D12: pills, Lightning Transfer Flame, Cloud Tonfa, Ten Year Bazooka, swords, effects, loot. */
class ItemsTest {

    @AfterEach
    void noHandlerFailed() {
        assertEquals(List.of(), ClientLink.errors);
    }

    private static int harmful(ServerPlayer p) {
        // Counts the player's current effects that pass the filter; the tests read this as the
        // number of restraints the Cloud Tonfa applied.
        return (int) p.m_21220_().stream().filter(i -> !i.m_19544_().m_19486_()).count();
    }

    @Test
    void awakeningPillGrantsOneFlameThenIsRefusedAndKept() {
        ServerPlayer p = Driver.join("PillEater", false);
        Driver.hold(p, "dying_will_awakening_pill", 2);
        Driver.use(p);
        // 32 ticks let the held use run to its end before the result is read.
        Driver.tick(32);
        String got = flame(p).getFlameType();
        // The granted flame is random, so any of the seven attributes is accepted and then used to
        // check the message and the client's copy.
        assertTrue(Set.of("Sky", "Storm", "Rain", "Sun", "Lightning", "Cloud", "Mist").contains(got), got);
        assertEquals(List.of("The Attribute of " + got + " now resides within you."), Driver.chat(p));
        assertEquals(got, ClientFlameData.getFlameType());
        assertEquals(1, p.m_21205_().m_41613_());

        // A second pill is refused because a flame is already set; the flame is unchanged and the
        // stack stays at 1, so a refusal costs nothing.
        Driver.use(p);
        Driver.tick(32);
        assertEquals("The Attribute of " + got + " resides within you already.", last(Driver.chat(p)));
        assertEquals(got, flame(p).getFlameType());
        assertEquals(1, p.m_21205_().m_41613_());
    }

    @Test
    void deathperationPillGivesDyingWillModeFor6000Ticks() {
        ServerPlayer p = Driver.join("Deathperate", false);
        Driver.hold(p, "deathperation_pill", 2);
        Driver.use(p);
        Driver.tick(32);
        MobEffectInstance dwm = p.m_21124_(ModEffects.DYING_WILL_MODE.get());
        // The window allows for the few ticks the effect may already have counted down since it
        // was applied.
        assertTrue(dwm != null && dwm.m_19557_() > 5995 && dwm.m_19557_() <= 6000, String.valueOf(dwm));
        assertEquals(List.of("You are consumed by Dying Will Mode!"), Driver.chat(p));
        assertEquals(1, p.m_21205_().m_41613_());
    }

    @Test
    void hyperWillPillLastsLongerWithLevel() {
        ServerPlayer p = Driver.join("HyperPill", true);
        Driver.type(p, "/flame set Sky");
        Driver.type(p, "/hyperwill setlvl HyperPill 5");
        Driver.hold(p, "hyper_will_pill", 2);
        Driver.use(p);
        Driver.tick(32);
        MobEffectInstance hwm = p.m_21124_(ModEffects.HYPER_WILL_MODE.get());
        // At level 5 the effect runs to about 9400 ticks, well over the 6000 the Deathperation
        // Pill gives.
        assertTrue(hwm != null && hwm.m_19557_() > 9395 && hwm.m_19557_() <= 9400, String.valueOf(hwm));
        assertEquals(1, p.m_21205_().m_41613_());
    }

    @Test
    void lightningTransferFlameBuffsAndIsShedByAnExplosionWhenPrimed() {
        ServerPlayer p = Driver.join("Lambo", true);
        p.m_6034_(40.5, 0, 0.5);
        Driver.type(p, "/flame set Lightning");
        Driver.hold(p, "lightning_transfer_flame", 2);
        Driver.use(p);
        Driver.tick(32);
        // Consuming the flame as a Lightning user gives two effects, at amplifiers 2 and 0.
        assertEquals(2, p.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(0, p.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(1, p.m_21205_().m_41613_());

        assertTrue(Driver.equip(p, "mare_ring_lightning"));
        // The sneaking ring tap on the Mare Lightning ring only primes shedding; the shedding
        // itself waits for the next hit.
        Driver.sneak(p, true);
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        Driver.sneak(p, false);
        assertTrue(Driver.actionBar(p).contains("Your body is primed to shed Lightning Transfer Flame on the next hit."),
                Driver.actionBar(p).toString());
        p.m_6469_(DamageSource.m_19373_(null), 1.0F);
        long shed = Driver.level.m_6443_(ItemEntity.class, p.m_20191_().m_82400_(3),
                e -> e.m_32055_().m_150930_(Driver.item("lightning_transfer_flame"))).size();
        // A 1 damage hit after priming drops 3 Lightning Transfer Flame items within 3 blocks of
        // the player.
        assertEquals(3, shed);
    }

    @Test
    void cloudTonfaRestrainsItsUserAndScalesItsHits() {
        ServerPlayer target = Driver.join("TonfaTarget", false);
        target.m_6034_(1.5, 0, 0.5);
        ServerPlayer p = Driver.join("Hibari", true);
        Driver.type(p, "/flame set Cloud");
        Driver.hold(p, "cloud_tonfa", 1);
        Driver.use(p);
        int restraints = harmful(p);
        // The tonfa puts a random number of restraints, between one and three, on its own user and
        // starts the item's cooldown.
        assertTrue(restraints >= 1 && restraints <= 3, String.valueOf(restraints));
        assertTrue(p.m_36335_().m_41519_(Driver.item("cloud_tonfa")));

        p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        Driver.tick();
        // Weakness is removed within a tick from a Cloud user, while the other added effect stays
        // and counts toward n.
        assertFalse(p.m_21023_(MobEffects.f_19613_), "Cloud users keep no Weakness");
        int n = harmful(p);
        float base = 1 + 3 + 2; // the player's 1, the tonfa's +3 and the iron tier's +2
        float before = target.m_21223_();
        p.m_5706_(target);
        // Each harmful effect adds 30% to the base of 6: with n = 2 the hit takes 6 × 1.6 = 9.6.
        assertEquals(base * (1.0F + 0.3F * n), before - target.m_21223_(), 1e-4);
    }

    @Test
    void tenYearBazookaHeldGivesThunderHornsThatExpire() {
        ServerPlayer p = Driver.join("Lambo10", false);
        Driver.hold(p, "ten_year_bazooka", 2);
        Driver.use(p);
        Driver.tick(45);
        p.m_21253_();
        ItemStack horns = p.m_6844_(EquipmentSlot.HEAD);
        assertTrue(horns.m_150930_(Driver.item("thunder_horns")));
        long expire = horns.m_41783_().m_128454_("vongolafamily_horns_expire_tick");
        // The horns carry their expiry tick in their tag, 12000 ticks after the current time.
        assertEquals(Driver.level.m_46467_() + 12000, expire);
        assertEquals(1, p.m_21205_().m_41613_());

        // Jumping the clock to two ticks before the expiry: after one tick the horns are still
        // worn, after the second they are gone.
        Driver.level.gameTime = expire - 2;
        Driver.tick();
        assertFalse(p.m_6844_(EquipmentSlot.HEAD).m_41619_());
        Driver.tick();
        assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals("Your Thunder Horns have been sent back to 10 years from now", last(Driver.actionBar(p)));
    }

    @Test
    void itemRefusals() {
        ServerPlayer p = Driver.join("Refused", true);
        Driver.hold(p, "hyper_will_pill", 1);
        Driver.use(p);
        assertFalse(p.m_6117_());
        // With no flame, the use never starts and the action bar explains why.
        assertEquals("You must have an assigned flame to use this!", last(Driver.actionBar(p)));

        Driver.type(p, "/flame set Storm");
        Driver.hold(p, "lightning_transfer_flame", 1);
        Driver.use(p);
        assertFalse(p.m_6117_());
        // A Storm user is refused the transfer flame; only Sky or Lightning users may consume it.
        assertEquals("Only Sky or Lightning Flame users can consume this flame.", last(Driver.actionBar(p)));

        Driver.hold(p, "cloud_tonfa", 1);
        Driver.use(p);
        // For a non-Cloud user the tonfa neither restrains nor starts a cooldown.
        assertEquals(0, harmful(p));
        assertFalse(p.m_36335_().m_41519_(Driver.item("cloud_tonfa")));
        Driver.type(p, "/flame set Cloud");
        Driver.use(p);
        p.m_21219_();
        // This second use falls inside the cooldown the first Cloud use started, so it adds no
        // restraints.
        Driver.use(p);
        assertEquals(0, harmful(p), "no restraints while on cooldown");

        Driver.hold(p, "ten_year_bazooka", 1);
        Driver.use(p);
        Driver.tick(30);
        p.m_21253_();
        // Thirty ticks leave the head empty and the bazooka unspent.
        assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(1, p.m_21205_().m_41613_());
    }

    @Test
    void bambooSwordTurnsIntoShigureWithGAndShigureRejectsNonRain() {
        ServerPlayer p = Driver.join("Yamamoto", true);
        p.m_6034_(20.5, 0, 20.5);
        Driver.type(p, "/flame set Rain");
        Driver.hold(p, "bamboo_sword", 1);
        // For a Rain user, each secondary tap swaps the held bamboo sword and the Shigure sword,
        // in either direction.
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        assertTrue(p.m_21205_().m_150930_(Driver.item("shigure_soen_ryu_sword")));
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        assertTrue(p.m_21205_().m_150930_(Driver.item("bamboo_sword")));

        Driver.level.m_7967_(new ItemEntity(Driver.level, 20.5, 0, 20.5, new ItemStack(Driver.item("shigure_soen_ryu_sword"))));
        Driver.tick();
        // A Shigure sword dropped at a Rain user's feet is picked up unchanged.
        assertTrue(p.m_150109_().m_36063_(new ItemStack(Driver.item("shigure_soen_ryu_sword"))), "a Rain user picks it up");

        ServerPlayer q = Driver.join("NotRain", true);
        q.m_6034_(-20.5, 0, -20.5);
        Driver.type(q, "/flame set Sun");
        Driver.level.m_7967_(new ItemEntity(Driver.level, -20.5, 0, -20.5, new ItemStack(Driver.item("shigure_soen_ryu_sword"), 2)));
        Driver.tick();
        assertFalse(q.m_150109_().m_36063_(new ItemStack(Driver.item("shigure_soen_ryu_sword"))));
        // A non-Rain player gets one bamboo per sword in the stack, so 2 swords become 2 bamboo,
        // and nothing is left lying nearby.
        assertTrue(q.m_150109_().m_36063_(new ItemStack(Items.f_41911_, 2)));
        assertEquals("The Shigure Soen Ryu rejects you and reverts to bamboo.", last(Driver.actionBar(q)));
        assertEquals(0, Driver.level.m_6443_(ItemEntity.class, q.m_20191_().m_82400_(3), e -> true).size());
    }

    @Test
    void dyingWillAndHyperWillModesRaiseSpeedAndAttack() {
        ServerPlayer p = Driver.join("Modes", true);
        double speed = p.m_21133_(Attributes.f_22279_), attack = p.m_21133_(Attributes.f_22281_);
        MobEffect[] modes = {ModEffects.DYING_WILL_MODE.get(), ModEffects.HYPER_WILL_MODE.get()};
        double[] factor = {2.0, 2.3};
        for (int i = 0; i < 2; i++) {
            p.m_7292_(new MobEffectInstance(modes[i], 100, 0));
            // Dying Will Mode multiplies speed and attack by 2.0 and Hyper Will Mode by 2.3, and
            // removing the mode restores the exact base values.
            assertEquals(speed * factor[i], p.m_21133_(Attributes.f_22279_), 1e-9);
            assertEquals(attack * factor[i], p.m_21133_(Attributes.f_22281_), 1e-9);
            p.m_21195_(modes[i]);
            assertEquals(speed, p.m_21133_(Attributes.f_22279_), 1e-9);
            assertEquals(attack, p.m_21133_(Attributes.f_22281_), 1e-9);
        }

        // The held Cloud Tonfa's 3 + 2 is an addition inside the attribute, so the mode doubles it too.
        ServerPlayer target = Driver.join("ModesTarget", false);
        target.m_6034_(1.5, 0, 0.5);
        Driver.type(p, "/flame set Rain");
        Driver.hold(p, "cloud_tonfa", 1);
        p.m_7292_(new MobEffectInstance(modes[0], 100, 0));
        p.m_5706_(target);
        // The target starts at 20, so the doubled 1 + 5 must take 12.
        assertEquals((1 + 5) * 2, 20 - target.m_21223_(), 1e-4);
    }

    @Test
    void datapackLootModifierAddsItsItemWhenTheRollIsBelowChance() {
        // Booting loads the datapack, so the modifier is registered under its id before any loot
        // is changed.
        Driver.boot();
        assertTrue(LootModifierManager.getAllLootMods().get(new ResourceLocation("vongolafamily:pill_from_loot"))
                instanceof AddItemChanceLootModifier);
        int added = 0;
        for (int i = 0; i < 20; i++) {
            long seed = i * 0x9E3779B97F4A7C15L;
            // The same seed feeds both a probe and the loot context, so the probe's first float
            // predicts the roll, as long as the modifier draws its chance as the first float,
            // below 0.5.
            boolean below = RandomSource.m_216335_(seed).m_188501_() < 0.5F;
            ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
            loot.add(new ItemStack(Items.f_41911_));
            loot = LootModifierManager.modifyLoot(loot, new LootContext(RandomSource.m_216335_(seed)));
            assertEquals(below ? 2 : 1, loot.size());
            if (below) {
                added++;
                assertTrue(loot.get(1).m_150930_(Driver.item("deathperation_pill")));
                assertEquals(1, loot.get(1).m_41613_());
            }
        }
        // Across 20 seeds, both outcomes must occur, so both branches of the check are exercised.
        assertTrue(added > 0 && added < 20);
    }
}
