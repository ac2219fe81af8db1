/*
 * Exercises the Sun flame's moves and the Mare Sun ring through keys pressed on the test Driver.
 * sunUser places each user at its own x and wolfAhead puts a wolf 3 blocks in front, whose damage
 * lost() reads as the drop from a starting total of 18. The move test walks the cycle Maximum
 * Cannon, Maximum Ingram, Maximum Combination, Extreme Sun Maximum Cannon and back, checking the
 * cells each costs (10, 25, 50, then a full 100) and the SyncCellDataS2CPacket count. The Mare Sun
 * tests check the worn ring's passive, the level-10 gate on G, the three uses before the ring
 * shatters, and the healing rate worn and transformed.
 */
package com.example.vongolafamily.ability.sun;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.networking.packet.SyncCellDataS2CPacket;
import com.example.vongolafamily.TestHelpers;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;

/** Jobs H1-H2: the Sun moves (sneak+V cycles, V fires, cells spent) and Mare Sun (G, passive). */
class SunAbilitiesTest {

    @AfterEach
    void letGo() {
        // Only letGo runs here, without clearWorld, so the tests remove their own wolves before
        // spawning the next.
        TestHelpers.letGo();
    }

    static ServerPlayer sunUser(String name, double x) {
        ServerPlayer p = player(name, "Sun", 0);
        // Each test passes its own x (100.5, 200.5, 300.5), keeping the users far apart.
        p.m_6021_(x, 0, 0.5);
        p.m_146926_(20.0f); // looking a little down, at a wolf 3 blocks ahead
        Driver.tick();
        return p;
    }

    /** A wolf 3 blocks ahead that stays put, with 10 absorption so 18 points of damage show in full. */
    static Wolf wolfAhead(ServerPlayer p) {
        // Same x as the user, 3 further along z: straight ahead of the look set in sunUser.
        Wolf w = Driver.spawn(EntityType.f_20499_, p.m_20185_(), 0, p.m_20189_() + 3);
        w.m_7911_(10.0f);
        w.m_21051_(Attributes.f_22278_).m_22100_(1.0);
        return w;
    }

    static float lost(Wolf w) {
        // An untouched wolf reads 0 here, as the refused Extreme Cannon shows, so the result is
        // the damage taken from both values.
        return 18.0f - w.m_21223_() - w.m_6103_();
    }

    @Test
    void sunMovesCycleWithSneakVAndFireOnTapSpendingCells() {
        ServerPlayer p = sunUser("SunMoves", 100.5);
        Driver.type(p, "/cell set 100");
        // Baseline taken after the set, so only the sends caused by the moves are counted below.
        int synced = ClientLink.sentTo(p, SyncCellDataS2CPacket.class).size();

        Wolf w = wolfAhead(p); // Maximum Cannon: 7 damage to the first in line, 10 cells
        Driver.tap(V);
        // Maximum Cannon: 7 lost and 100 - 10 = 90 cells.
        assertEquals(7.0f, lost(w), 1e-4);
        assertEquals(90.0f, cell(p));
        // Removed so the next wolf is the only one in line.
        w.m_146870_();

        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        // One sneak+V moves from MAXIMUM_CANNON to MAXIMUM_INGRAM.
        assertEquals(IFlame.SunMove.MAXIMUM_INGRAM, flame(p).getSunMove());
        assertEquals("Sun Move: Maximum Ingram", last(Driver.actionBar(p)));
        w = wolfAhead(p); // Maximum Ingram: 3 hits of 4, 2 ticks apart, then the user lands 4 from the target
        Driver.tap(V);
        // The 25 cells go on the tap, before any hit lands: 90 - 25 = 65.
        assertEquals(65.0f, cell(p));
        Driver.tick(6);
        // Three hits of 4, 2 ticks apart, are all in after 6 ticks: 12.
        assertEquals(12.0f, lost(w), 1e-4);
        assertEquals(4.0, p.m_20182_().m_82554_(w.m_20182_()), 1e-6);
        assertFalse(p.getPersistentData().m_128471_("vongolafamily_ingram_active"));
        w.m_146870_();
        // Ingram moved the user, so it goes back to its starting spot before the next wolf.
        p.m_6021_(100.5, 0, 0.5);

        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        assertEquals("Sun Move: Maximum Combination", last(Driver.actionBar(p)));
        w = wolfAhead(p); // Maximum Combination: 10 explosions, 2 ticks apart, around the target
        int explosions = Driver.level.explosions.size();
        Driver.tap(V);
        // 65 - 50 = 15.
        assertEquals(15.0f, cell(p));
        Driver.tick(20);
        // Counted against the size taken just before the tap, so earlier explosions don't count.
        assertEquals(10, Driver.level.explosions.size() - explosions);
        w.m_146870_();

        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        assertEquals("Sun Move: Extreme Sun Maximum Cannon", last(Driver.actionBar(p)));
        w = wolfAhead(p); // Extreme Sun Maximum Cannon: needs a full bar
        Driver.tap(V);
        // A refusal spends nothing and hurts nothing: cells stay at 15 and lost stays 0.
        assertEquals("Your Cells don't have enough energy!", last(Driver.chat(p)));
        assertEquals(15.0f, cell(p));
        assertEquals(0.0f, lost(w));
        Driver.type(p, "/cell set 100");
        Driver.tap(V);
        // The full 100 is spent and the wolf dies.
        assertEquals(0.0f, cell(p));
        assertTrue(w.m_21224_());

        // Five more sends: Cannon, Ingram, Combination, the second set and Extreme; the refused
        // try sends none.
        assertEquals(synced + 5, ClientLink.sentTo(p, SyncCellDataS2CPacket.class).size());
        assertEquals(0.0f, cell(Minecraft.m_91087_().f_91074_)); // the HUD's copy
        Driver.sneak(p, true);
        Driver.tap(V);
        Driver.sneak(p, false);
        // The fifth sneak+V wraps back to the first move.
        assertEquals(IFlame.SunMove.MAXIMUM_CANNON, flame(p).getSunMove());
        assertEquals(List.of(), ClientLink.errors);
    }

    @Test
    void mareSunTransformationOnGAndItsPassive() {
        ServerPlayer p = sunUser("MareSun", 200.5);
        assertTrue(Driver.equip(p, "mare_ring_sun"));
        // With food at 10 the 40-tick passive adds one point: 11.
        p.m_36324_().m_38705_(10);
        Driver.tick(40); // the worn ring: Regeneration I and one food point every 40 ticks
        assertEquals(0, p.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(11, p.m_36324_().m_38702_());

        // sunUser made the user at level 0, below the 10 the transformation asks for.
        Driver.tap(G); // Hyper Will level below 10: refused and hurt
        assertEquals("The flames from the ring are too strong for your body right now", last(Driver.actionBar(p)));
        assertFalse(p.getPersistentData().m_128471_("vongolafamily_mare_sun_active"));
        // The refusal also costs health.
        assertTrue(p.m_21223_() < 20.0f);

        Driver.type(p, "/hyperwill setlvl @s 10");
        List<String> uses = List.of("The ring's intense flames seem to be cracking the ring itself.",
                "The ring's power can only handle one more use.", "The ring can no longer contain its power... it shatters.");
        // Each of the three uses posts its own chat line; the third shatters the ring.
        for (int use = 0; use < 3; use++) {
            Driver.tap(G);
            assertEquals(uses.get(use), last(Driver.chat(p)));
            assertEquals("The flames enter your soul enhancing your body!", last(Driver.actionBar(p)));
            // The value read by m_6103_ is 20 while transformed and 0 after dispersing.
            assertEquals(20.0f, p.m_6103_());
            assertEquals(4, p.m_21124_(MobEffects.f_19605_).m_19564_());
            Driver.tick(8);
            Driver.tap(G); // 10 ticks transformed: a 25-tick cooldown
            assertEquals("The flames painfully disperse from your body.", last(Driver.actionBar(p)));
            assertEquals(0.0f, p.m_6103_());
            // The cooldown is checked and waited out only between uses; after the third the ring
            // is gone.
            if (use < 2) {
                Driver.tap(G);
                assertEquals("Mare Sun cooldown: 2s", last(Driver.actionBar(p)));
                Driver.tick(25);
            }
        }
        // The shattered ring is no longer found in Curios.
        assertFalse(CuriosApi.getCuriosHelper().findFirstCurio(p, Driver.item("mare_ring_sun")).isPresent());
    }

    @Test
    void mareSunRegenerationHealsWornAndFasterTransformed() {
        ServerPlayer p = sunUser("MareSunHeal", 300.5);
        assertTrue(Driver.equip(p, "mare_ring_sun"));
        // Health set to 10 so the healing shows.
        p.m_21153_(10.0f);
        Driver.tick(100); // worn: Regeneration I, 1 health every 50 ticks
        // 100 ticks at 1 health per 50 ticks: 10 + 2 = 12.
        assertEquals(12.0f, p.m_21223_());

        Driver.type(p, "/hyperwill setlvl @s 10");
        Driver.tap(G); // transformed: Regeneration V, 1 health every 3 ticks
        Driver.tick(15);
        // Transformed, health climbs from 12 to 18 within the ticks after the tap.
        assertEquals(18.0f, p.m_21223_());
    }
}
