/*
 * Lays out the ring container: seven tag-restricted ring slots bound to the player's PlayerRings
 * handler, a centre slot plus six on a circle, followed by the 36 player inventory slots. Slot
 * order matters, since m_7648_ treats indices 0 to 6 as ring slots and all later indices as the
 * player's.
 */
package com.example.vongolafamily.rings.menu;

import com.example.vongolafamily.ModTags;
import com.example.vongolafamily.rings.PlayerRingsProvider;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class RingMenu extends AbstractContainerMenu {

    public static final int GUI_W = 176;
    public static final int GUI_H = 192;

    // Ring area center (inside panel)
    private static final int CX = 88;
    /**
     * CX and CY mark the circle's centre; each position subtracts 9 to centre an 18-pixel slot on
     * its point.
     */
    private static final int CY = 86;

    private final ItemStackHandler ringHandler;

    public RingMenu(int id, Inventory inv) {
        super(ModMenus.RING_MENU.get(), id);

        // Slots write straight into the capability's handler, so changes land in the player's
        // saved rings; the constructor throws IllegalStateException when inv.f_35978_ lacks the
        // capability.
        ringHandler = inv.f_35978_.getCapability(PlayerRingsProvider.PLAYER_RINGS)
                .orElseThrow(() -> new IllegalStateException("PlayerRings capability missing"))
                .getHandler();

        // Ring slots around center
        int orbit = 44;

        // 0 = center (Sky)
        m_38897_(new FlameRingSlot(ringHandler, 0, CX - 9, CY - 9, ModTags.Items.RINGS_SKY));

        // 6 around (angles in degrees, y grows downward)
        addOrbitSlot(1, orbit, -90,  ModTags.Items.RINGS_STORM);     // top
        addOrbitSlot(2, orbit, -30,  ModTags.Items.RINGS_RAIN);   // top-right
        addOrbitSlot(3, orbit,  30,  ModTags.Items.RINGS_SUN);      // bottom-right
        addOrbitSlot(4, orbit,  90, ModTags.Items.RINGS_LIGHTNING); // bottom
        addOrbitSlot(5, orbit,  150,  ModTags.Items.RINGS_CLOUD);    // bottom-left
        addOrbitSlot(6, orbit,  210,  ModTags.Items.RINGS_MIST);    // top-left

        addPlayerInventory(inv);
    }

    private void addOrbitSlot(int index, int orbit, int degrees, TagKey<Item> tag) {
        double rad = Math.toRadians(degrees);
        // Rounds the point at the given angle and radius: for -30 degrees and orbit 44, cos gives
        // 38.1, rounded to 38, and sin gives -22, so the slot sits at x 117, y 55.
        int x = CX + (int)Math.round(Math.cos(rad) * orbit) - 9;
        int y = CY + (int)Math.round(Math.sin(rad) * orbit) - 9;
        m_38897_(new FlameRingSlot(ringHandler, index, x, y, tag));
    }

    private void addPlayerInventory(Inventory inv) {
        int startX = 8;
        int startY = 110;

        // 3 rows x 9
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Row slots take inventory indices 9 to 35; row 1, col 2 is index 20 at x 44, y
                // 128.
                m_38897_(new Slot(inv, col + row * 9 + 9, startX + col * 18, startY + row * 18));
            }
        }

        // hotbar
        int hotbarY = 168;
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inv, col, startX + col * 18, hotbarY));
        }
    }

    @Override
    public boolean m_6875_(Player player) { // stillValid
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { // quickMoveStack
        // Returns empty to stop, or a copy of the stack as it was before the move.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // Must equal the handler's size and the number of ring slots added first in the
        // constructor, or the ranges below split ring and inventory slots in the wrong place.
        int ringSlots = 7; // 0..6
        int invStart = ringSlots;
        int invEnd = this.f_38839_.size();

        if (index < ringSlots) {
            // ring -> player inventory
            if (!this.m_38903_(stack, invStart, invEnd, true)) return ItemStack.f_41583_;
        } else {
            // player -> ring slots (tag check happens in FlameRingSlot.mayPlace)
            if (!this.m_38903_(stack, 0, ringSlots, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        return copy;
    }
}
