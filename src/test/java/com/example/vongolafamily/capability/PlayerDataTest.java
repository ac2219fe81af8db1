/*
 * Checks that a player's flame, cell and stored-ring data outlive saving, death, respawn and the
 * return from the End, and reach the client where the HUD reads it. Saving is tested by writing a
 * player to a CompoundTag and reading it into a fresh ServerPlayer built from the same m_36316_
 * value. Death goes through dieAndRespawn, which kills through damage and lets Driver.respawn make
 * the replacement; both the new server player and the client's player are then read, so the copy
 * and the sync are checked apart. The last tests cover a chat line that must not trigger the
 * hidden reward and the old player's capabilities being gone once copied.
 */
package com.example.vongolafamily.capability;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.vongolafamily.client.ClientFlameData;
import com.example.vongolafamily.client.RingKeyBindings;
import com.example.vongolafamily.rings.PlayerRings;
import com.example.vongolafamily.rings.PlayerRingsProvider;
import com.example.vongolafamily.rings.menu.RingMenu;
import com.example.vongolafamily.TestHelpers;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;

/** Jobs C1-C3 and C6: flame, cell and ring data through joins, deaths and respawns; the chat reward's other path. */
class PlayerDataTest {

    @AfterEach
    void clearWorld() {
        // The client call comes before TestHelpers.clearWorld.
        Minecraft.m_91087_().m_91152_(null);
        TestHelpers.clearWorld();
    }

    private static ItemStack ringSlot(Player p, int slot) {
        // Throws IllegalStateException rather than returning an empty stack when the player has no
        // rings capability.
        return p.getCapability(PlayerRingsProvider.PLAYER_RINGS).map(PlayerRings::getHandler).orElseThrow(IllegalStateException::new).getStackInSlot(slot);
    }

    /** Dies (as the game kills a player) and respawns; the new player plays this client. */
    private static ServerPlayer dieAndRespawn(ServerPlayer p) {
        // 1000 is far above a player's health; the assert makes sure the respawn follows a real
        // death.
        p.m_6469_(DamageSource.f_19317_, 1000f);
        assertTrue(p.m_21224_());
        ServerPlayer fresh = Driver.respawn(p);
        // The tick lets the respawn's sync reach the client before the caller reads it.
        Driver.tick();
        return fresh;
    }

    @Test
    void flameIsSavedLoadedCopiedOnDeathAndSyncedOnLoginAndRespawn() {
        ServerPlayer p = Driver.join("Giotto", true);
        Driver.type(p, "/flame set Sky");
        Driver.type(p, "/flame timer 40");

        // A new player object, filled only from the tag written from p, so what it shows came
        // through save and load.
        ServerPlayer loaded = new ServerPlayer(Driver.server, Driver.level, p.m_36316_());
        loaded.m_20258_(p.m_20240_(new CompoundTag()));
        assertEquals("Sky", flame(loaded).getFlameType());
        assertEquals(40, flame(loaded).getParticleTimer());

        ServerPlayer again = dieAndRespawn(p);
        assertEquals("Sky", flame(again).getFlameType());
        assertEquals(40, flame(again).getParticleTimer());
        // The respawned client player starts empty; only the respawn sync fills it.
        assertEquals("Sky", flame(Minecraft.m_91087_().f_91074_).getFlameType());
        assertEquals(40, flame(Minecraft.m_91087_().f_91074_).getParticleTimer());

        // Ricardo has no flame set, so the client's flame data follows the newly joined player
        // instead of keeping Giotto's Sky.
        Driver.join("Ricardo", false);
        assertEquals("None", ClientFlameData.getFlameType());
    }

    @Test
    void cellIsSpentBySunMovesCopiedOnDeathAndShownAfterRespawn() {
        ServerPlayer p = Driver.join("Knuckle", true);
        Driver.type(p, "/flame set Sun");
        Driver.type(p, "/cell set 40");
        assertTrue(Driver.equip(p, "vongola_ring_sun"));
        // One Sun move costs 10 cells: 40 - 30.
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        assertEquals(30f, cell(p));
        assertTrue(hudText().contains("Cell Energy: 30%"), hudText().toString());

        ServerPlayer again = dieAndRespawn(p);
        assertEquals(30f, cell(again));
        assertEquals(30f, cell(Minecraft.m_91087_().f_91074_));
        // The respawned player no longer wears the Sun ring, so the HUD hides the line although
        // the cell value is kept.
        assertFalse(hudText().stream().anyMatch(s -> s.startsWith("Cell Energy")), "hidden without the Sun ring");
        assertTrue(Driver.equip(again, "vongola_ring_sun"));
        assertTrue(hudText().contains("Cell Energy: 30%"), hudText().toString());
    }

    @Test
    void ringsStoredThroughTheMenuSurviveDeathAndSaving() {
        ServerPlayer p = Driver.join("Primo", false);
        Driver.give(p, "vongola_ring_sky", 1);
        Driver.give(p, "vongola_ring_storm", 1);
        Driver.tap(RingKeyBindings.OPEN_RING_MENU);
        RingMenu menu = assertInstanceOf(RingMenu.class, p.f_36096_);
        // Shift-clicks from the hotbar (menu slots 34..) put each ring in its own flame's slot.
        for (int i = 34; i < 36; i++) menu.m_150399_(i, 0, ClickType.QUICK_MOVE, p);
        // The Storm ring lands in slot 1; the Sky ring's slot 0 is checked after death.
        assertEquals(Driver.item("vongola_ring_storm"), ringSlot(p, 1).m_41720_());

        ServerPlayer again = dieAndRespawn(p);
        assertEquals(Driver.item("vongola_ring_sky"), ringSlot(again, 0).m_41720_());
        assertEquals(Driver.item("vongola_ring_storm"), ringSlot(again, 1).m_41720_());
        // A save-and-load round trip of the respawned player, after the death copy.
        ServerPlayer loaded = new ServerPlayer(Driver.server, Driver.level, again.m_36316_());
        loaded.m_20258_(again.m_20240_(new CompoundTag()));
        assertEquals(Driver.item("vongola_ring_sky"), ringSlot(loaded, 0).m_41720_());
    }

    @Test
    void flameAndStoredRingsSurviveTheReturnFromTheEnd() {
        ServerPlayer p = Driver.join("Alaude", true);
        Driver.type(p, "/flame set Sky");
        // Set straight into the rings handler, without the menu.
        p.getCapability(PlayerRingsProvider.PLAYER_RINGS).ifPresent(r -> r.getHandler().setStackInSlot(1, new ItemStack(Driver.item("vongola_ring_storm"))));
        // The false argument is the End-return case this test names.
        ServerPlayer back = Driver.respawn(p, false);
        assertEquals("Sky", flame(back).getFlameType());
        assertEquals(Driver.item("vongola_ring_storm"), ringSlot(back, 1).m_41720_());
    }

    @Test
    void chatLineThatDoesNotMatchPassesThroughAndGivesNothing() {
        ServerPlayer p = Driver.join("Reborn", false);
        List<String> heard = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener((ServerChatEvent e) -> heard.add(e.getMessage().getString()));
        // Driver.type returns 1 here, and the spacing and case reach listeners and chat unchanged.
        assertEquals(1, Driver.type(p, "  Hello   VONGOLA family "));
        assertEquals(List.of("  Hello   VONGOLA family "), heard);
        assertEquals(List.of("<Reborn>   Hello   VONGOLA family "), Driver.chat(p));
        // No blank Mare ring is given and no reward-used flag is written under PlayerPersisted.
        assertFalse(p.m_150109_().m_36063_(new ItemStack(Driver.item("mare_ring_blank"))));
        assertFalse(p.getPersistentData().m_128469_("PlayerPersisted").m_128441_("vongolafamily_hidden_reward_used"));
    }

    @Test
    void deathClosesTheOldCapabilitiesAgainAfterTheCopy() {
        ServerPlayer p = Driver.join("Daemon", true);
        dieAndRespawn(p);
        // Checked on the old player p, not on the respawned one.
        assertFalse(p.getCapability(FlameCapability.FLAME_CAPABILITY).isPresent());
        assertFalse(p.getCapability(CellCapability.CELL_CAPABILITY).isPresent());
        assertFalse(p.getCapability(PlayerRingsProvider.PLAYER_RINGS).isPresent());
    }
}
