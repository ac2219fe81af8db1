/*
 * Drives the mod through the Driver helper by joining players, typing /flame commands, tapping
 * RingKeyBindings keys and equipping Curios items, then checks menus, the PlayerRings capability,
 * chat, action bar, tooltips and NatsuEntity instances. Every test joins a player under a name no
 * other test uses. Several tests call Driver.tick before joining, for the reason given in the box
 * test. After every test the AfterEach method passes null to m_91152_ and fails if
 * ClientLink.errors is not empty.
 */
package com.example.vongolafamily.rings;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.vongolafamily.client.RingKeyBindings;
import com.example.vongolafamily.client.RingMenuScreen;
import com.example.vongolafamily.entity.NatsuEntity;
import com.example.vongolafamily.rings.menu.RingMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraftforge.network.ClientLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;

/** Jobs C3 (ring menu), D7 (Vongola rings), D8 (Mare rings) and D9 (Sky Vongola Box). */
class RingsAndBoxTest {
    /**
     * Order matters: the ring menu's slot i must hold "vongola_ring_" + FLAMES[i], so index j is
     * both a flame and the only slot allowed to take that ring.
     */
    private static final String[] FLAMES = {"sky", "storm", "rain", "sun", "lightning", "cloud", "mist"};
    /**
     * Each box refusal appends what is missing to this prefix, for example "Sky Flame." when the
     * Sky ring is worn but the flame is Storm.
     */
    private static final String BOX_REFUSAL = "Your Sky Box won't respond without the ";

    @AfterEach
    void closeScreenAndCheckHandlers() {
        Minecraft.m_91087_().m_91152_(null);
        assertEquals(List.of(), ClientLink.errors);
    }

    /**
     * Passes a fresh list to m_7373_ on the stack's item and turns each Component it gained into
     * its string, so tests compare plain text with equals or contains.
     */
    private static List<String> tooltip(ServerPlayer p, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, p.f_19853_, lines, TooltipFlag.Default.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Takes the first match that findCurios returns for the slot type; get(0) throws on an empty
     * result, and each caller uses it only after an equip into that slot succeeded.
     */
    private static ItemStack worn(ServerPlayer p, String slot) {
        return CuriosApi.getCuriosHelper().findCurios(p, slot).get(0).stack();
    }

    /**
     * Searches 16 blocks beyond the player's box for NatsuEntity whose m_21805_ equals the
     * player's m_20148_ and whose m_213877_ is false, so a dismissed Natsu is not counted.
     */
    private static List<NatsuEntity> natsuOf(ServerPlayer p) {
        return Driver.level.m_6443_(NatsuEntity.class, p.m_20191_().m_82400_(16),
                n -> !n.m_213877_() && p.m_20148_().equals(n.m_21805_()));
    }

    @Test
    void ringMenuKeyOpensSevenSlotsTakingOnlyTheirFlamesRings() {
        ServerPlayer p = Driver.join("RingKeeper", false);
        Driver.tap(RingKeyBindings.OPEN_RING_MENU);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof RingMenuScreen screen
                && screen.m_6262_() instanceof RingMenu, String.valueOf(Minecraft.m_91087_().f_91080_));
        assertEquals("Vongola Rings", Minecraft.m_91087_().f_91080_.m_96636_().getString());
        AbstractContainerMenu menu = p.f_36096_;
        assertTrue(menu instanceof RingMenu);
        // The 7 ring slots come first, then 36 more slots.
        assertEquals(7 + 36, menu.f_38839_.size());

        // Taken as 27 slots before the hotbar, so index 34 is the hotbar slot where Driver.hold
        // puts each round's ring.
        int hotbar0 = 7 + 27;
        for (int j = 0; j < 7; j++) {
            Driver.hold(p, "vongola_ring_" + FLAMES[j], 1);
            menu.m_150399_(hotbar0, 0, ClickType.PICKUP, p);
            // After the pickup the carried stack (m_142621_) must stay non-empty through a click
            // on each of the six wrong slots.
            for (int i = 0; i < 7; i++) {
                if (i == j) continue;
                menu.m_150399_(i, 0, ClickType.PICKUP, p);
                assertFalse(menu.m_142621_().m_41619_(), FLAMES[j] + " ring taken by slot " + i);
            }
            // The ring's own slot is clicked last: it must empty the carried stack, which places
            // ring j and leaves nothing carried for the next round.
            menu.m_150399_(j, 0, ClickType.PICKUP, p);
            assertTrue(menu.m_142621_().m_41619_(), FLAMES[j] + " ring refused by its own slot");
        }
        PlayerRings rings = p.getCapability(PlayerRingsProvider.PLAYER_RINGS).orElseThrow(IllegalStateException::new);
        // Checked after a tick on both sides, in the capability handler and in the client player's
        // open menu, so a slot filled on the server but not on the client fails with the client's
        // message.
        Driver.tick();
        for (int i = 0; i < 7; i++) {
            assertTrue(rings.getHandler().getStackInSlot(i).m_150930_(Driver.item("vongola_ring_" + FLAMES[i])));
            assertTrue(Minecraft.m_91087_().f_91074_.f_36096_.f_38839_.get(i).m_7993_().m_150930_(Driver.item("vongola_ring_" + FLAMES[i])), "client's ring slot " + i);
        }
    }

    @Test
    void vongolaRingRefusedWhileAMareRingIsWornAndShowsItsTooltip() {
        ServerPlayer free = Driver.join("Reborn", false);
        assertTrue(Driver.equip(free, "vongola_ring_sky"));
        ServerPlayer p = Driver.join("Zakuro", true);
        Driver.type(p, "/flame set Storm");
        assertTrue(Driver.equip(p, "mare_ring_storm"));
        // A different player already wears the Sky ring, but Zakuro's refusal must come from the
        // Mare ring Zakuro wears.
        assertFalse(Driver.equip(p, "vongola_ring_sky"));
        // The tooltip comes from a fresh stack with no wearer, so these two lines must not depend
        // on one.
        assertEquals(List.of("Dying Will Flame: Sky", "Curios Slot: Ring"),
                tooltip(p, new ItemStack(Driver.item("vongola_ring_sky"))));
    }

    @Test
    void mareRingAttachesCountsDeathsAndShowsDeathsRemaining() {
        ServerPlayer p = Driver.join("Genkishi", true);
        Driver.type(p, "/flame set Storm");
        assertTrue(Driver.equip(p, "mare_ring_storm"));
        assertEquals("The Mare ring's flames have attached themselves to you", last(Driver.chat(p)));
        // Read before the damage, so the death count must be written into this same stack object.
        ItemStack ring = worn(p, "ring");
        assertTrue(tooltip(p, ring).contains("Deaths Remaining: 3"));
        // A 1000-point hit must count one death: MareDeaths goes from 0 to 1 and the tooltip from
        // 3 remaining to 3 - 1 = 2.
        p.m_6469_(DamageSource.f_19317_, 1000.0F);
        assertEquals(1, ring.m_41783_().m_128451_("MareDeaths"));
        assertTrue(tooltip(p, ring).contains("Deaths Remaining: 2"), tooltip(p, ring).toString());
    }

    @Test
    void mareRingRulesFlameMatchThrottledRefusalAndUnequip() {
        Driver.tick(60);
        ServerPlayer p = Driver.join("Kikyo", true);
        Driver.type(p, "/flame set Storm");
        String reject = "The Mare Ring rejects your flame.";
        // Two refused attempts in a row send the rejection text once; after 60 more ticks a third
        // attempt sends it again, so repeats are held back only for a while.
        assertFalse(Driver.equip(p, "mare_ring_sun"));
        assertFalse(Driver.equip(p, "mare_ring_sun"));
        assertEquals(1, Driver.chat(p).stream().filter(reject::equals).count());
        Driver.tick(60);
        assertFalse(Driver.equip(p, "mare_ring_sun"));
        assertEquals(2, Driver.chat(p).stream().filter(reject::equals).count());

        assertTrue(Driver.equip(p, "mare_ring_storm"));
        // Unequipping a Storm Mare ring yields an empty stack, and the ring stays worn.
        assertTrue(CuriosApi.unequip(p, "ring", 0).m_41619_());
        assertTrue(worn(p, "ring").m_150930_(Driver.item("mare_ring_storm")));

        ServerPlayer sky = Driver.join("Byakuran", true);
        Driver.type(sky, "/flame set Sky");
        assertTrue(Driver.equip(sky, "mare_ring_sky"));
        // The Sky Mare ring is the exception: unequip hands it back, matching its tooltip line.
        assertTrue(CuriosApi.unequip(sky, "ring", 0).m_150930_(Driver.item("mare_ring_sky")));
        assertTrue(tooltip(sky, new ItemStack(Driver.item("mare_ring_sky"))).contains("Unlike other Mare Rings, this one can be removed."));
    }

    @Test
    void boxKeySummonsTamedNatsuForASkyRingBearerAndClosingDismissesIt() {
        Driver.tick(); // the box ignores a toggle in a tick already stamped, and a new player's stamp is 0
        ServerPlayer p = Driver.join("TsunaBox", true);
        Driver.type(p, "/flame set Sky");
        assertTrue(Driver.equip(p, "vongola_ring_sky"));
        assertTrue(Driver.equip(p, "sky_vongola_box"));
        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        List<NatsuEntity> natsu = natsuOf(p);
        assertEquals(1, natsu.size());
        assertTrue(natsu.get(0).m_21824_());
        ResourceLocation open = new ResourceLocation("vongolafamily:vongola_open");
        // The box's vongola_open property reads 1.0 while Natsu is out and must drop to 0.0 after
        // the second tap.
        assertEquals(1.0F, ItemProperties.value(worn(p, "weapon_box"), open, null, p));

        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        // The second tap must remove the same entity object that the first tap spawned, not just
        // hide it from natsuOf.
        assertTrue(natsu.get(0).m_213877_());
        assertEquals(List.of(), natsuOf(p));
        assertEquals(0.0F, ItemProperties.value(worn(p, "weapon_box"), open, null, p));
    }

    @Test
    void boxRefusesWithoutSkyFlameOrSkyRing() {
        Driver.tick();
        ServerPlayer p = Driver.join("NoSkyBox", true);
        assertTrue(Driver.equip(p, "sky_vongola_box"));
        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        // The refusal names what is missing: both, then only the ring once the flame is Sky, then
        // only the flame once the ring is worn under Storm; no Natsu is ever spawned.
        assertEquals(BOX_REFUSAL + "Sky Flame and the Sky Vongola Ring.", last(Driver.actionBar(p)));
        Driver.type(p, "/flame set Sky");
        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        assertEquals(BOX_REFUSAL + "Sky Vongola Ring.", last(Driver.actionBar(p)));
        Driver.type(p, "/flame set Storm");
        assertTrue(Driver.equip(p, "vongola_ring_sky"));
        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        assertEquals(BOX_REFUSAL + "Sky Flame.", last(Driver.actionBar(p)));
        assertEquals(List.of(), natsuOf(p));
    }
}
