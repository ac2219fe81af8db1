/*
 * Drives the Cloud flame abilities through key taps, holds and ticks, then checks action-bar and
 * chat text, health, food, attributes and effects. The cloud helper gives each test its own player
 * at a separate x position, and letGo runs after every test to release any keys that a failed test
 * left down.
 */
package com.example.vongolafamily.ability.cloud;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.vongolafamily.TestHelpers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Job J1: Mare Cloud transformation, Cloud Burst, Cloud Wolf and cloud marks (the Restraint Power HUD: ClientVisualsTest). */
class CloudAbilitiesTest {
    static int spot = 0;

    /** An op with the Cloud flame at the given Hyper Will level wearing the rings, alone at a spot of its own. */
    static ServerPlayer cloud(String name, int level, String... rings) {
        ServerPlayer p = player(name, "Cloud", level, rings);
        p.m_6034_(1000 * ++spot + 0.5, 0, 0.5);
        Driver.tick();
        return p;
    }

    @AfterEach
    void letGo() {
        TestHelpers.letGo();
    }

    @Test
    void gTogglesMareCloudFromLevelTen() {
        ServerPlayer p = cloud("T8CloudForm", 9, "mare_ring_cloud");
        Driver.tap(G);
        assertEquals("The flames from the ring are too strong for your body right now", last(Driver.actionBar(p)));
        // At level 9 the tap is refused and the wearer takes 3 damage raised 4% per level: 3 ×
        // 1.36 = 4.08, which leaves 15.92 of 20 health.
        assertEquals(20 - 3 * 1.36f, p.m_21223_(), 1e-4, "3, self-inflicted as a player hit: +4% a level");
        Driver.type(p, "/hyperwill setlvl T8CloudForm 10");
        Driver.tap(G);
        assertTrue(Driver.actionBar(p).contains("The Cloud Flames spread through your body..."));
        assertEquals("The ring's intense flames seem to be cracking the ring itself.", last(Driver.chat(p)));
        // While transformed, movement speed is 12% above its 0.1 base; after the fade it returns
        // to exactly 0.1.
        assertEquals(0.1 * 1.12, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);
        assertEquals(2.0, p.m_21051_(Attributes.f_22281_).m_22135_(), 1e-6);
        assertEquals(3.0, p.m_21051_(Attributes.f_22283_).m_22135_(), 1e-6);
        assertTrue(p.m_21023_(MobEffects.f_19606_));
        Driver.tick(20);
        Driver.tap(G);
        assertEquals("The expanding flames fade from your body.", last(Driver.actionBar(p)));
        assertEquals(0.1, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);
        Driver.tap(G);
        // The 23 ticks of use named in the message, doubled, give 46 ticks, or 2.3 s, which the
        // message shows rounded up as 3s.
        assertEquals("Mare Cloud cooldown: 3s", last(Driver.actionBar(p)), "twice the 23 ticks used");
    }

    @Test
    void heldVChargesCloudBurst() {
        ServerPlayer p = cloud("T8Burst", 0, "mare_ring_cloud");
        // The wolf 5 blocks away sits inside the third ring's 5.5 reach, and the one at 6.5 sits
        // outside it.
        Wolf in = wolf(p, 5, 0, 100), out = wolf(p, 6.5, 0, 100);
        V.press();
        Driver.tick(30);
        V.release();
        Driver.tick();
        // Food starts at 20; a 30-tick hold reaches charge 2, which is three stages at 4 food
        // each, so 8 is left.
        assertEquals(8, p.m_36324_().m_38702_(), "charge 2: three stages, 12 food");
        assertEquals(90f, in.m_21223_(), 1e-4, "third ring (5.5) deals 10");
        assertEquals(100f, out.m_21223_(), 1e-4);
        assertTrue(in.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void cloudBurstTapAndHungerRefusal() {
        ServerPlayer p = cloud("T8BurstTap", 0, "mare_ring_cloud");
        // A tap reaches only the first stage: the wolf 2 blocks away takes 6 damage, and the one
        // at 3 is out of reach.
        Wolf w = wolf(p, 2, 0, 100), out = wolf(p, 3, 0, 100);
        Driver.tap(V);
        assertEquals(16, p.m_36324_().m_38702_(), "tap: one stage, 4 food");
        assertEquals(94f, w.m_21223_(), 1e-4);
        assertEquals(100f, out.m_21223_(), 1e-4);
        p.m_36324_().m_38705_(3);
        // Resetting invulnerability ticks means a second hit could land, so unchanged health shows
        // that the ability was refused, not that the wolf was immune.
        w.f_19802_ = 0;
        Driver.tap(V);
        assertEquals("You are too hungry to use the Mare Cloud Ring.", last(Driver.actionBar(p)));
        assertEquals(94f, w.m_21223_(), 1e-4);
        assertEquals(3, p.m_36324_().m_38702_());
    }

    @Test
    void sneakVPropagatesACloudWolfForTwoBones() {
        ServerPlayer p = cloud("T8CloudWolf", 0, "mare_ring_cloud");
        Driver.sneak(p, true);
        Driver.tap(V);
        assertEquals("You need 2 bones to propagate a Cloud Wolf.", last(Driver.actionBar(p)));
        p.m_150109_().m_36054_(new ItemStack(Items.f_42500_, 3));
        Driver.tap(V);
        Driver.sneak(p, false);
        assertEquals("Cloud Wolf propagated.", last(Driver.actionBar(p)));
        // The search covers 8 blocks around the player; exactly one wolf must exist, tamed by the
        // player and named Cloud Wolf.
        List<Wolf> wolves = Driver.level.m_6443_(Wolf.class, p.m_20191_().m_82400_(8), w -> true);
        assertEquals(1, wolves.size());
        Wolf w = wolves.get(0);
        assertTrue(w.m_21824_());
        assertEquals(p.m_20148_(), w.m_21805_());
        assertEquals("Cloud Wolf", w.m_7770_().getString());
        assertEquals(1, p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(Items.f_42500_)).mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void cloudFlameHitsStackMarksThatRaiseLaterHits() {
        ServerPlayer p = cloud("T8Marks", 0);
        Wolf w = wolf(p, 1, 0, 100);
        for (int i = 0; i < 3; i++) {
            w.f_19802_ = 0;
            w.m_6469_(DamageSource.m_19344_(p), 10f);
        }
        // Each hit is 10 raised 6% per mark already on the target: 10, then 10.6, then 11.2.
        assertEquals(100 - 10 - 10.6f - 11.2f, w.m_21223_(), 1e-3, "+6% per mark already on the target");
        Driver.tick(201);
        w.f_19802_ = 0;
        w.m_6469_(DamageSource.m_19344_(p), 10f);
        // After 201 ticks only the oldest mark has worn off, so two remain and the fourth hit is
        // again 11.2.
        assertEquals(100 - 10 - 10.6f - 11.2f - 11.2f, w.m_21223_(), 1e-3, "marks queue: only the first has worn off");
    }
}
