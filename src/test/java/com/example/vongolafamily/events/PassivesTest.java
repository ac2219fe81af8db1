/*
 * Exercises systems that run while a player just plays: Hyper Will XP and levels stored in
 * persistent data, the damage bonus per level, stamina and its HUD line, the flame plume
 * particles, and the flame freeze. Each test sets a player up through commands, effects or
 * equipment, advances ticks, and reads persistent data, the particles Driver.level records, HUD
 * text or the action bar. play hands the one client to another joined player, so key taps after it
 * act for that player. Unlike ItemsTest, this class resets the world after each test.
 */
package com.example.vongolafamily.events;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.client.RingKeyBindings;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.TestHelpers;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Jobs C4, C5, C7 and C8: Hyper Will, stamina, the flame plume and the flame freeze, from the player's side. */
class PassivesTest {

    @AfterEach
    void clearWorld() {
        TestHelpers.clearWorld();
    }

    /**
     * Reads one Hyper Will value from the player's persistent data; the tests pass "level" or
     * "xp".
     */
    private static int hw(ServerPlayer p, String key) {
        return p.getPersistentData().m_128451_("vongolafamily_hyper_" + key);
    }

    /** Hands this client to another joined player, as a second game client would play it. */
    private static void play(ServerPlayer sp) {
        Minecraft mc = Minecraft.m_91087_();
        // The link's player is swapped before a new LocalPlayer is built and synced, so the sync
        // fills the client for sp and not for the previous player.
        ClientLink.clientPlayer = sp;
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, sp.m_36316_());
        Driver.syncClient();
    }

    @Test
    void hyperWillModeEarnsXpLevelsUpAndTheRingGateReadsTheSetLevel() {
        ServerPlayer p = Driver.join("Hibari", true);
        // 99 XP is one short of level 0's 100, so the first XP Hyper Will Mode grants within 20
        // ticks gives level 1 with 0 left over.
        Driver.type(p, "/hyperwill setxp @s 99");
        p.m_7292_(new MobEffectInstance(ModEffects.HYPER_WILL_MODE.get(), 600));
        Driver.tick(20);
        assertEquals(List.of(1, 0), List.of(hw(p, "level"), hw(p, "xp")));

        Wolf wolf = Driver.spawn(EntityType.f_20499_, 0.5, 0, 1.5);
        // At 1 health the wolf goes down from a single hit, which earns the XP checked below.
        wolf.m_21153_(1f);
        p.m_5706_(wolf);
        String last = Driver.chat(p).get(Driver.chat(p).size() - 1);
        // The reason in parentheses is left unchecked; only the gain and the total against level
        // 1's 150 are fixed.
        assertTrue(last.startsWith("[Hyper Will] +1 XP (") && last.endsWith(") | Level: 1 | XP: 1/150"), last);

        // The level just set by the command is the one the Mare Lightning gate reads (no relog needed).
        Driver.type(p, "/flame set Lightning");
        Driver.type(p, "/hyperwill setlvl @s 10");
        assertTrue(Driver.equip(p, "mare_ring_lightning"));
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        assertTrue(Driver.actionBar(p).contains("Violent current tears through your body!"), Driver.actionBar(p).toString());
    }

    @Test
    void hyperWillLevelAndXpSurviveDeath() {
        ServerPlayer p = Driver.join("Fon", true);
        Driver.type(p, "/hyperwill setlvl @s 6");
        Driver.type(p, "/hyperwill setxp @s 40");
        // 1000 damage is sure to kill, so the respawned player is a new object whose data must
        // still carry level 6 and 40 XP.
        p.m_6469_(DamageSource.f_19317_, 1000f);
        ServerPlayer again = Driver.respawn(p);
        assertEquals(List.of(6, 40), List.of(hw(again, "level"), hw(again, "xp")));
    }

    @Test
    void hyperWillLevelRaisesDamageByFourPercentPerLevel() {
        ServerPlayer p = Driver.join("Lambo", true);
        Wolf plain = Driver.spawn(EntityType.f_20499_, 0.5, 0, 1.5);
        p.m_5706_(plain);
        // A plain hit from a level 0 player takes 1 from the wolf's 8.
        assertEquals(7f, plain.m_21223_(), 1e-4);
        Driver.type(p, "/hyperwill setlvl @s 5");
        Wolf other = Driver.spawn(EntityType.f_20499_, 1.5, 0, 1.5);
        p.m_5706_(other);
        // At level 5 the bonus is 5 × 4% = 20%, so the hit deals 1.2 and leaves 6.8.
        assertEquals(8f - 1.2f, other.m_21223_(), 1e-4);
    }

    @Test
    void staminaRegensScalesWithLevelSyncsAndShowsWithThunderSet() {
        ServerPlayer p = Driver.join("Lampo", true);
        Driver.tick(40);
        // Stamina builds with no setup, but the HUD shows no stamina line until Thunder Set is
        // active.
        assertEquals(4, p.getPersistentData().m_128451_("vongolafamily_stamina_cur"));
        assertFalse(hudText().contains("Stamina"));

        Driver.type(p, "/flame set Lightning");
        Driver.type(p, "/hyperwill setlvl @s 5");
        assertTrue(Driver.equip(p, "vongola_ring_lightning"));
        // Lightning flame, level 5, the Vongola Lightning ring and Thunder Horns on the head
        // together allow the secondary ability to start Thunder Set.
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Driver.item("thunder_horns")));
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        Driver.tick(12);
        assertTrue(p.m_21023_(ModEffects.THUNDER_SET.get()), Driver.actionBar(p).toString());
        Driver.tick(10);
        List<String> hud = hudText();
        // Ten more ticks let the HUD catch up, and it shows a full 150 stamina at level 5.
        assertTrue(hud.contains("Stamina") && hud.contains("150 / 150"), hud.toString());
    }

    @Test
    void flamePlumeRisesOnlyInDyingOrHyperWillMode() {
        ServerPlayer p = Driver.join("Basil", true);
        Driver.type(p, "/flame set Rain");
        // The four phases are: no mode, Dying Will Mode, Hyper Will Mode alone, and Hyper Will
        // Mode with the flame set to None.
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            if (i == 1) p.m_7292_(new MobEffectInstance(ModEffects.DYING_WILL_MODE.get(), 600));
            if (i == 2) { p.m_21195_(ModEffects.DYING_WILL_MODE.get()); p.m_7292_(new MobEffectInstance(ModEffects.HYPER_WILL_MODE.get(), 600)); }
            if (i == 3) Driver.type(p, "/flame set None");
            // Clearing before each window means only this phase's particles are counted; the y
            // band keeps only dust above the head.
            Driver.level.particles.clear();
            Driver.tick(3);
            counts[i] = (int) Driver.level.particles.stream()
                    .filter(x -> x.options() instanceof DustParticleOptions && x.y() >= 1.88 && x.y() <= 2.14).count();
        }
        // One emission in three ticks: the Rain plume is 7 dust particles above the head.
        assertEquals(List.of(0, 7, 7, 0), List.of(counts[0], counts[1], counts[2], counts[3]));
        Driver.type(p, "/flame set Rain"); // in the Rain flame's light blue
        Driver.tick(3);
        Vector3f color = ((DustParticleOptions) Driver.level.particles.get(Driver.level.particles.size() - 1).options()).color;
        assertEquals(List.of(0.4f, 0.8f, 1.0f), List.of(color.x, color.y, color.z));
    }

    @Test
    void zeroPointPrimoFreezesAPlayersFlamesWithFatigueUntilTheEnd() {
        ServerPlayer enma = Driver.join("Enma", true);
        enma.m_6034_(0.5, 0, 5.5);
        Driver.type(enma, "/cell set 50");
        ServerPlayer tsuna = Driver.join("Tsunayoshi", true);
        Driver.type(tsuna, "/flame set Sky");
        Driver.type(tsuna, "/hyperwill setlvl @s 10");
        assertTrue(Driver.equip(tsuna, "vongola_gloves") && Driver.equip(tsuna, "vongola_ring_sky"));
        tsuna.m_7292_(new MobEffectInstance(ModEffects.HYPER_WILL_MODE.get(), 600));
        // Sneaking during the tap picks the sneaking variant of the ring ability, which here
        // starts Zero Point Breakthrough for Tsunayoshi.
        Driver.sneak(tsuna, true);
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        Driver.sneak(tsuna, false);
        assertTrue(Driver.actionBar(tsuna).contains("Zero Point Breakthrough: Version Primo!"), Driver.actionBar(tsuna).toString());

        // From here on, key taps act for Enma, who stands 5 blocks from Tsunayoshi.
        play(enma);
        Driver.type(enma, "/flame set Sun");
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        assertTrue(Driver.actionBar(enma).contains("Your flames are frozen!"), Driver.actionBar(enma).toString());
        // A frozen player's ring ability spends no cell, so it stays at 50, and the fatigue runs
        // at amplifier 4.
        assertEquals(50f, CellCapability.getCellPercent(enma));
        assertEquals(4, enma.m_21124_(MobEffects.f_19599_).m_19564_());

        long end = enma.getPersistentData().m_128454_("vongolafamily_flame_frozen_end");
        // Ticking to one short of the stored end shows the fatigue lasting the whole freeze.
        Driver.tick((int) (end - Driver.level.gameTime) - 1);
        assertTrue(enma.m_21023_(MobEffects.f_19599_));
        Driver.tick(); // the freeze ends, and its fatigue with it
        assertFalse(enma.m_21023_(MobEffects.f_19599_));
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        // With the freeze over, the Sun ring ability works again and costs 10: 50 becomes 40.
        assertEquals(40f, CellCapability.getCellPercent(enma));
    }
}
