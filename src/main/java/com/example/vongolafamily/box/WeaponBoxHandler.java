/*
 * Handles a player's request to toggle the weapon box in one Curios slot, and does all of its work
 * on the server player and the box's item stack. Each call first checks a tick value kept in the
 * player's persistent data, so that repeated toggles are dropped. It then finds the "weapon_box"
 * curio with the matching slot index and passes a Sky Vongola box to the sky toggle. The box tag
 * holds the summoned entity's UUID, and whether that key is present decides the action. When
 * present, the entity is removed and the key is cleared. When absent, the flame type and the
 * equipped ring are checked before a NatsuEntity is spawned and its UUID is stored on the box.
 */
package com.example.vongolafamily.box;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.NatsuEntity;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.item.custom.SkyVongolaBoxItem;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class WeaponBoxHandler {

    /**
     * Box tag key that marks the box as open. It is written only after a successful summon and
     * removed on every unsummon.
     */
    private static final String NBT_SUMMONED_UUID = "SummonedEntity";

    /** Toggle for a specific Curios slot index. */
    public static void toggleSlot(ServerPlayer sp, int slotIndex) {
        long now = sp.f_19853_.m_46467_();
        long last = sp.getPersistentData().m_128454_("vongolafamily_box_toggle_tick");

        // Ignore a second toggle within the same tick
        if (last == now) return;
        // The tick is stored before any slot lookup, so a call that finds no box, or a box of
        // another item, still blocks a second toggle in the same tick.
        sp.getPersistentData().m_128356_("vongolafamily_box_toggle_tick", now);

        List<SlotResult> list =
                CuriosApi.getCuriosHelper().findCurios(sp, "weapon_box");
        if (list.isEmpty()) return;

        // Only the first curio whose slot-context index equals slotIndex is used. An index that no
        // weapon_box slot has ends the call silently.
        Optional<SlotResult> matchOpt = list.stream()
                .filter(e -> e.slotContext().index() == slotIndex)
                .findFirst();

        if (matchOpt.isEmpty()) return;

        ItemStack box = matchOpt.get().stack();
        if (box.m_41619_()) return;

        // Stacks of any other item in the slot are left untouched.
        if (box.m_150930_(ModItems.SKY_VONGOLA_BOX.get())) {
            toggleSkyBox(sp, box);
        }
    }

    // ------------------------------------------------------------
    // | Sky Box Logic (Natsu + Curio gate)                         |
    // ------------------------------------------------------------
    private static void toggleSkyBox(ServerPlayer sp, ItemStack box) {
        // If already summoned, this is the "close" action
        if (box.m_41782_() && box.m_41783_().m_128403_(NBT_SUMMONED_UUID)) {
            // The close path is taken even if the entity no longer exists, because unsummon clears
            // the key regardless and lets the box be summoned again.
            UUID id = box.m_41783_().m_128342_(NBT_SUMMONED_UUID);
            unsummon(sp, box, id);
            return;
        }

        // Try to summon: require Sky Flame + Sky Vongola Ring equipped as a curio
        boolean skyFlame = hasSkyFlame(sp);
        boolean skyRing = hasSkyVongolaRingEquipped(sp);

        // Both checks run before the branch, so the failure message below can name exactly what is
        // missing. For example, flame present and ring absent gives the ring-only message.
        if (skyFlame && skyRing) {
            summon(sp, box);
            return;
        }

        // Fail: inform the player
        String msg;
        if (!skyFlame && !skyRing) {
            msg = "Your Sky Box won't respond without the Sky Flame and the Sky Vongola Ring.";
        } else if (!skyFlame) {
            msg = "Your Sky Box won't respond without the Sky Flame.";
        } else {
            msg = "Your Sky Box won't respond without the Sky Vongola Ring.";
        }
        sp.m_5661_(Component.m_237113_(msg), true); // actionbar
        // On failure the box is marked closed and no UUID is stored, so the next toggle retries
        // the summon.
        SkyVongolaBoxItem.setOpen(box, false);
    }

    private static void summon(ServerPlayer sp, ItemStack box) {
        if (!(sp.f_19853_ instanceof ServerLevel level)) return;

        // Spawn a bit in front of the player
        var pos = sp.m_20182_().m_82549_(sp.m_20154_().m_82490_(2.0));
        BlockPos target = new BlockPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Takes the surface height of the target column, ignoring leaves, so Natsu lands on top of
        // the terrain instead of inside it.
        BlockPos topPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target);

        // Centres the entity on the block and raises it slightly. For example, topPos (10, 64, -3)
        // gives (10.5, 64.05, -2.5).
        double spawnX = topPos.m_123341_() + 0.5;
        double spawnY = topPos.m_123342_() + 0.05;
        double spawnZ = topPos.m_123343_() + 0.5;

        // Spawn Natsu
        // If the spawn yields nothing or not a NatsuEntity, no UUID is stored and the box stays
        // closed. The next toggle then tries to summon again.
        Entity spawned = ModEntities.NATSU.get().m_20592_(level, null, sp, topPos, MobSpawnType.MOB_SUMMONED, true, false);
        if (spawned instanceof NatsuEntity natsu) {
            // Bind to player
            natsu.m_7678_(spawnX, spawnY, spawnZ, sp.m_146908_(), 0.0F);
            natsu.m_7105_(true);
            natsu.m_21816_(sp.m_20148_());
            natsu.m_21839_(false);
            natsu.m_6593_(Component.m_237113_("Natsu"));
            natsu.m_20340_(true);
            natsu.m_146915_(true);
            natsu.m_6842_(false);

            // Store UUID on the box and mark it open
            box.m_41784_().m_128362_(NBT_SUMMONED_UUID, natsu.m_20148_());
            SkyVongolaBoxItem.setOpen(box, true);
        }
    }

    private static void unsummon(ServerPlayer sp, ItemStack box, UUID uuid) {
        if (!(sp.f_19853_ instanceof ServerLevel level)) return;
        Entity e = level.m_8791_(uuid);
        // When the lookup in this level returns null, nothing is removed, but the key is still
        // cleared and the box still closes.
        if (e != null) e.m_146870_();

        box.m_41784_().m_128473_(NBT_SUMMONED_UUID);
        SkyVongolaBoxItem.setOpen(box, false);
    }

    // ------------------------------------------------------------
    // | Checks                                                      |
    // ------------------------------------------------------------
    private static boolean hasSkyFlame(ServerPlayer sp) {
        return sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map((IFlame flame) -> {
                    String type = flame.getFlameType();
                    // Only a type equal to "sky" ignoring case passes, such as "Sky" or "SKY". A
                    // null type, the default "None" or a missing capability gives false.
                    return type != null && type.equalsIgnoreCase("sky");
                })
                .orElse(false);
    }

    /**
     * Searches every curio slot that the helper covers, not only the weapon_box slots.
     */
    private static boolean hasSkyVongolaRingEquipped(ServerPlayer sp) {
        // Requires SKY_VONGOLA_RING to be equipped in any curio slot.
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, ModItems.SKY_VONGOLA_RING.get())
                .isPresent();
    }
}
