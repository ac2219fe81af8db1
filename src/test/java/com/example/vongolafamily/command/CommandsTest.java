/*
 * Drives the mod's chat commands as joined players or as a console source, then checks chat
 * replies, return codes, stored player data and what reaches the client. Each test joins players
 * by name, either with or without the rights the admin subcommands need. It types commands,
 * advances ticks where client sync matters, and asserts on Driver.chat, which keeps every line a
 * player has received in order. In these tests Driver.type returns 1 for a command that ran and 0
 * for one refused or rejected while parsing. The shared world is reset through TestHelpers after
 * every test.
 */
package com.example.vongolafamily.command;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.client.ClientFlameData;
import com.example.vongolafamily.client.RingKeyBindings;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.ThrownShigureSwordEntity;
import com.example.vongolafamily.TestHelpers;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Jobs B1-B3, B5, B6 (B4 in MistAbilitiesTest): commands typed by a player, the permission levels and argument bounds they rest on. */
class CommandsTest {

    /**
     * JUnit runs this after every test, including failed ones, so a failing test cannot leave
     * players or entities behind for the next.
     */
    @AfterEach
    void clearWorld() {
        TestHelpers.clearWorld();
    }

    /** The chat lines received since the given count. */
    private static List<String> chatSince(ServerPlayer p, int from) {
        // Driver.chat holds the whole history, so cutting from an earlier size keeps only newer
        // lines: with 3 lines before and 4 after, from = 3 yields those 4.
        List<String> c = Driver.chat(p);
        // subList is a view backed by the history, so read it before more chat arrives.
        return c.subList(from, c.size());
    }

    private static float clientCell() {
        // Reads the cell from the client's LocalPlayer rather than the server player, so a match
        // proves the value was synced and not only set.
        return cell(Minecraft.m_91087_().f_91074_);
    }

    @Test
    void flameSetTimerGetReachTheClient() {
        // The true flag makes this player an operator, which set and timer require; the refusals
        // in the next test use false.
        ServerPlayer p = Driver.join("FlameOp", true);
        Driver.type(p, "/flame set Storm");
        Driver.type(p, "/flame timer 30");
        Driver.type(p, "/flame get");
        // One tick lets the flame data travel to the client before ClientFlameData and the client
        // capability are read.
        Driver.tick();
        // The timer argument is taken in ticks and stored as 30, but the reply reports whole
        // seconds: 30 / 20 = 1.5, shown as 1.
        assertEquals(List.of("[Vongola] Flame type set to: Storm", "[Vongola] Particle timer set to: 1 seconds.",
                "The Dying Will flame type Storm resides within you."), Driver.chat(p));
        assertEquals("Storm", ClientFlameData.getFlameType());
        assertEquals(30, Minecraft.m_91087_().f_91074_.getCapability(FlameCapability.FLAME_CAPABILITY).orElseThrow(IllegalStateException::new).getParticleTimer());
        // Suggestions list only the flame names that start with the typed prefix, in alphabetical
        // order.
        assertEquals(List.of("Sky", "Storm", "Sun"), Driver.suggest(p, "/flame set S"));
    }

    @Test
    void flameRefusesNonOpsBadTicksAndNonPlayers() {
        ServerPlayer p = Driver.join("FlameUser", false);
        // A non-op is refused set and timer with 0 but may run get, which answers with 1.
        assertEquals(0, Driver.type(p, "/flame set Sky"));
        assertEquals(0, Driver.type(p, "/flame timer 20"));
        assertEquals(1, Driver.type(p, "/flame get"));
        // A player who has never been given a flame reports None.
        assertEquals("The Dying Will flame type None resides within you.", Driver.chat(p).get(Driver.chat(p).size() - 1));
        // The refused set appears to this player as an unknown argument, not as a permission
        // message.
        assertEquals("This command takes no such argument", Driver.chat(p).get(0));

        ServerPlayer op = Driver.join("FlameOp2", true);
        // The timer argument has a minimum of 0, so -1 fails while parsing, before the command
        // body runs.
        assertEquals(0, Driver.type(op, "/flame timer -1"));
        assertEquals("Number -1 is below the least allowed, 0", Driver.chat(op).get(0));

        // A level 4 source passes every permission check but has no player behind it, so both
        // commands fail inside their bodies.
        CommandSourceStack console = new CommandSourceStack(Driver.level, 4);
        assertEquals(0, Driver.commands.performPrefixedCommand(console, "/flame set Sky"));
        assertEquals(0, Driver.commands.performPrefixedCommand(console, "/flame get"));
        assertEquals(List.of("Command can only be run by a player.", "Command can only be run by a player."),
                console.output.stream().map(c -> c.getString()).toList());
    }

    /**
     * The XP a level needs grows by 50 per level from 100 at level 0: level L needs 100 + 50 × L.
     */
    @Test
    void hyperWillStatusAndAdminSubcommandsFollowTheCurve() {
        ServerPlayer p = Driver.join("HyperOp", true);
        Driver.type(p, "/hyperwill addxp @s 400");
        Driver.type(p, "/hyperwill");
        Driver.tick();
        // 400 XP from level 0: 100 buys level 1, 150 buys level 2, 150 is left of the 200 level 2 needs.
        assertEquals(List.of("=== Hyper Will Status ===", "Level: 2", "XP: 150 / 200"), Driver.chat(p));

        // setlvl 7 and addlvl 3 give level 10, while setxp's 20 survives the addlvl, so the status
        // shows 20 of the 100 + 50 × 10 = 600 that level 10 needs.
        Driver.type(p, "/hyperwill setlvl @s 7");
        Driver.type(p, "/hyperwill setxp @s 20");
        Driver.type(p, "/hyperwill addlvl @s 3");
        Driver.type(p, "/hyperwill");
        // The first status took three lines, and setlvl and setxp add nothing to this player's
        // chat, so addlvl's message comes right after them.
        assertEquals(List.of("Hyper Will Level increased to 10", "=== Hyper Will Status ===", "Level: 10", "XP: 20 / 600"), chatSince(p, 3));
    }

    @Test
    void hyperWillRulesPermissionBoundsAndSeveralLevelsAtOnce() {
        ServerPlayer user = Driver.join("HyperUser", false);
        // The bare status is open to every player, while each admin subcommand below is refused
        // for a non-op.
        assertEquals(1, Driver.type(user, "/hyperwill"));
        for (String sub : List.of("addlvl", "addxp", "setlvl", "setxp"))
            assertEquals(0, Driver.type(user, "/hyperwill " + sub + " @s 5"), sub);
        // The refusals leave the stored level at 0.
        assertEquals(0, user.getPersistentData().m_128451_("vongolafamily_hyper_level"));

        ServerPlayer op = Driver.join("HyperOp2", true);
        // addxp and addlvl take at least 1, while setlvl takes at least 0, as the three errors
        // below confirm.
        assertEquals(0, Driver.type(op, "/hyperwill addxp @s 0"));
        assertEquals(0, Driver.type(op, "/hyperwill addlvl @s 0"));
        assertEquals(0, Driver.type(op, "/hyperwill setlvl @s -1"));
        List<String> errors = Driver.chat(op).stream().filter(l -> l.startsWith("Number")).toList();
        assertEquals(List.of("Number 0 is below the least allowed, 1", "Number 0 is below the least allowed, 1",
                "Number -1 is below the least allowed, 0"), errors);

        // Exactly the sum of levels 3..5 (250+300+350) from level 3 with 0 XP gives level 6 and 0 XP;
        // one XP less stops at level 5.
        Driver.type(op, "/hyperwill setlvl HyperUser 3");
        // Naming a player targets someone other than the sender; the effects are read back from
        // HyperUser's own data.
        Driver.type(op, "/hyperwill addxp HyperUser 900");
        assertEquals(6, user.getPersistentData().m_128451_("vongolafamily_hyper_level"));
        assertEquals(0, user.getPersistentData().m_128451_("vongolafamily_hyper_xp"));
        Driver.type(op, "/hyperwill setlvl HyperUser 3");
        // Tracing 899 from level 3: 250 reaches level 4 with 649 left, 300 reaches level 5 with
        // 349 left, and 349 is short of level 5's 350.
        Driver.type(op, "/hyperwill addxp HyperUser 899");
        assertEquals(5, user.getPersistentData().m_128451_("vongolafamily_hyper_level"));
        assertEquals(349, user.getPersistentData().m_128451_("vongolafamily_hyper_xp"));
    }

    @Test
    void cellSetAndAddClampAndReachTheClient() {
        ServerPlayer p = Driver.join("CellOp", true);
        // The value is kept as a float, so the client sees 42.6 while the reply rounds it to 43%.
        Driver.type(p, "/cell set 42.6");
        Driver.tick();
        assertEquals(42.6f, clientCell(), 1e-4);
        // 42.6 + 90 = 132.6 is clamped to the 100 ceiling.
        Driver.type(p, "/cell add 90");
        Driver.tick();
        assertEquals(100f, clientCell());
        Driver.type(p, "/cell add -30");
        Driver.tick();
        assertEquals(70f, clientCell());
        // The add replies report the argument given, not the change made: the first add moved the
        // cell only by 57.4.
        assertEquals(List.of("Cell set to 43%", "Cell changed by 90%", "Cell changed by -30%"), Driver.chat(p));
    }

    @Test
    void cellRulesPermissionBoundsAndTargets() {
        ServerPlayer user = Driver.join("CellUser", false);
        // A non-op cannot set the cell, and the value stays at 0.
        assertEquals(0, Driver.type(user, "/cell set 50"));
        assertEquals(0f, CellCapability.getCellPercent(user));

        ServerPlayer op = Driver.join("CellOp2", true);
        // set accepts 0 to 100 and add accepts -100 to 100, so each of these four fails while
        // parsing, with the float bounds shown in the errors.
        assertEquals(0, Driver.type(op, "/cell set 150"));
        assertEquals(0, Driver.type(op, "/cell set -1"));
        assertEquals(0, Driver.type(op, "/cell add -101"));
        assertEquals(0, Driver.type(op, "/cell add 100.5"));
        assertEquals(List.of("Number 150.0 is above the most allowed, 100.0", "Number -1.0 is below the least allowed, 0.0",
                "Number -101.0 is below the least allowed, -100.0", "Number 100.5 is above the most allowed, 100.0"),
                Driver.chat(op).stream().filter(l -> l.startsWith("Number")).toList());

        // Counted here so the success replies below can be checked apart from the parse errors
        // above.
        int before = Driver.chat(op).size();
        assertEquals(1, Driver.type(op, "/cell set 100"));
        assertEquals(1, Driver.type(op, "/cell set 0"));
        // @a reaches both players joined in this test, and a reply naming several targets adds the
        // player count.
        assertEquals(1, Driver.type(op, "/cell set 25 @a"));
        // 25 - 100 = -75 is clamped to the 0 floor for CellUser, while op keeps its 25.
        assertEquals(1, Driver.type(op, "/cell add -100 CellUser"));
        assertEquals(List.of("Cell set to 100%", "Cell set to 0%", "Cell set to 25% for 2 players", "Cell changed by -100%"), chatSince(op, before));
        assertEquals(25f, CellCapability.getCellPercent(op));
        assertEquals(0f, CellCapability.getCellPercent(user));
    }

    @Test
    void resetAbilityCooldownsEndsCrimsonAndItsCooldown() {
        ServerPlayer admin = Driver.join("ResetAdmin", true);
        ServerPlayer user = Driver.join("ResetUser", false);
        ServerPlayer p = Driver.join("Gokudera", true);
        Driver.type(p, "/flame set Storm");
        // Storm flame, level 10 and the Mare Storm ring set up the secondary ability that turns
        // Crimson on for Gokudera.
        Driver.type(p, "/hyperwill setlvl @s 10");
        assertTrue(Driver.equip(p, "mare_ring_storm"));
        // The tap acts for Gokudera, the last player joined; the action bar is printed if the flag
        // fails to appear.
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        assertTrue(p.getPersistentData().m_128471_("vongolafamily_mare_crimson_active"), Driver.actionBar(p).toString());

        // A non-op cannot reset cooldowns, so Crimson stays on.
        assertEquals(0, Driver.type(user, "/resetabilitycooldowns Gokudera"));
        assertTrue(p.getPersistentData().m_128471_("vongolafamily_mare_crimson_active"));
        // The reset turns Crimson off with its normal ending message and tells both the admin and
        // the target.
        assertEquals(1, Driver.type(admin, "/resetabilitycooldowns Gokudera"));
        assertFalse(p.getPersistentData().m_128471_("vongolafamily_mare_crimson_active"));
        assertTrue(Driver.actionBar(p).contains("The flames painfully disperse from your body"));
        assertEquals("Ability cooldowns have been reset for Gokudera.", Driver.chat(admin).get(Driver.chat(admin).size() - 1));
        assertEquals("Your ability cooldowns have been reset by an admin.", Driver.chat(p).get(Driver.chat(p).size() - 1));

        // Without the reset, pressing again right after deactivating would meet the cooldown.
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        assertTrue(p.getPersistentData().m_128471_("vongolafamily_mare_crimson_active"), Driver.actionBar(p).toString());
    }

    @Test
    void throwShigureFliesHitsAMobSticksAndIsPickedUp() {
        ServerPlayer noOp = Driver.join("NoOpThrower", false);
        noOp.m_6034_(10.5, 0, 0.5);
        ServerPlayer p = Driver.join("Yamamoto", true);
        p.m_146922_(0);
        p.m_146926_(20);
        // The wolf stands on the sword's path, and its value is raised to 40 so the hit is
        // measured from a known start, ending at 24.
        Wolf wolf = Driver.spawn(EntityType.f_20499_, 0.5, 0, 3.0);
        wolf.m_21051_(Attributes.f_22276_).m_22100_(40);
        wolf.m_21153_(40);
        // The non-op is refused, and no sword entity is created.
        assertEquals(0, Driver.type(noOp, "/throwshigure"));
        assertTrue(Driver.level.entities.stream().noneMatch(e -> e instanceof ThrownShigureSwordEntity));

        assertEquals(1, Driver.type(p, "/throwshigure"));
        ThrownShigureSwordEntity sword = (ThrownShigureSwordEntity) Driver.level.entities.stream()
                .filter(e -> e instanceof ThrownShigureSwordEntity).findFirst().orElseThrow();
        assertEquals(p, sword.m_37282_());
        // Ten ticks are enough for the sword to fly, hit the wolf and come to rest.
        Driver.tick(10);
        assertEquals(24f, wolf.m_21223_(), 1e-4);
        assertFalse(sword.m_213877_());
        assertEquals(0, sword.m_20184_().m_82553_(), 1e-9);
        // Stuck 0.1 into the floor's top face, beyond the wolf.
        assertEquals(-0.1, sword.m_20186_(), 1e-6);
        // The sword carried past the wolf's z of 3 before it stopped.
        assertTrue(sword.m_20189_() > 3.0, "z=" + sword.m_20189_());

        // Moving onto the sword for one tick removes the entity and puts the sword item into the
        // inventory.
        p.m_6034_(sword.m_20185_(), 0, sword.m_20189_());
        Driver.tick();
        assertTrue(sword.m_213877_());
        assertTrue(p.m_150109_().m_36063_(new ItemStack(Driver.item("shigure_soen_ryu_sword"))));

        // Left stuck for a minute, a sword drops as an item on the floor; this non-Rain player gets bamboo for it.
        Driver.type(p, "/throwshigure");
        // 1215 ticks cover the flight plus the 1200 ticks of a minute, with room to spare.
        Driver.tick(1215);
        Entity dropped = Driver.level.entities.stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        p.m_6034_(dropped.m_20185_(), 0, dropped.m_20189_());
        Driver.tick();
        assertTrue(p.m_150109_().m_36063_(new ItemStack(Items.f_41911_)));
    }

    @Test
    void aStuckShigureSwordStaysStuckWhenReloaded() {
        ServerPlayer p = Driver.join("Ugetsu", true);
        p.m_146926_(20);
        Driver.type(p, "/throwshigure");
        Driver.tick(10);
        ThrownShigureSwordEntity sword = (ThrownShigureSwordEntity) Driver.level.entities.stream()
                .filter(e -> e instanceof ThrownShigureSwordEntity).findFirst().orElseThrow();
        // The stuck sword is saved to a tag and loaded into a fresh entity, and the original is
        // removed, so the copy's stuck state can only come from the saved data.
        ThrownShigureSwordEntity loaded = ModEntities.THROWN_SHIGURE_SWORD.get().m_20615_(Driver.level);
        loaded.m_20258_(sword.m_20240_(new CompoundTag()));
        sword.m_146870_();
        Driver.level.m_7967_(loaded);
        p.m_6034_(loaded.m_20185_(), 0, loaded.m_20189_());
        Driver.tick();
        // Pickup still works on the reloaded copy, so it was restored as stuck and not as a flying
        // sword.
        assertTrue(loaded.m_213877_());
        assertTrue(p.m_150109_().m_36063_(new ItemStack(Driver.item("shigure_soen_ryu_sword"))));
    }
}
