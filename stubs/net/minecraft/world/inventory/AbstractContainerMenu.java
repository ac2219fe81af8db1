// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu, so the mod runs outside the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) { // addSlot
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; } // getCarried

    public abstract boolean m_6875_(Player player); // stillValid

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    /** The client's copy of an open menu shows what the server's slots hold (the host's per-tick sync). */
    public void syncFrom(AbstractContainerMenu server) {
        if (server.containerId != containerId) return;
        for (int i = 0; i < f_38839_.size(); i++) f_38839_.get(i).m_5852_(server.f_38839_.get(i).m_7993_().m_41777_());
    }

    /** clicked, a plain rule of our own: shift-click moves the slot's stack; a click takes, places, tops up or swaps whole stacks. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (slotId < 0) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (!inSlot.m_41619_() && !slot.mayPickup(player)) return;
        if (type == ClickType.QUICK_MOVE) m_7648_(player, slotId);
        // Only PICKUP and QUICK_MOVE act in this stub, and the button is ignored, so a right click
        // moves whole stacks; Minecraft also handles swap, clone, throw, pickup-all and drag
        // clicks, and half-stack or single-item right clicks.
        if (type != ClickType.PICKUP) return;
        if (carried.m_41619_()) { if (!inSlot.m_41619_()) carried = slot.remove(inSlot.m_41613_()); }
        else if (!slot.m_5857_(carried)) return;
        else if (inSlot.m_41619_()) slot.m_5852_(carried.split(slot.getMaxStackSize(carried)));
        else if (ItemStack.isSameItemSameTags(inSlot, carried)) {
            int n = Math.min(carried.m_41613_(), slot.getMaxStackSize(carried) - inSlot.m_41613_());
            if (n > 0) { inSlot.grow(n); carried.m_41774_(n); slot.m_6654_(); }
        } else if (carried.m_41613_() <= slot.getMaxStackSize(carried)) {
            slot.m_5852_(carried);
            carried = inSlot;
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        int step = reverse ? -1 : 1;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += step) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.isSameItemSameTags(stack, target)) continue;
                int max = slot.getMaxStackSize(stack);
                int room = max - target.m_41613_();
                if (room <= 0) continue;
                int n = Math.min(room, stack.m_41613_());
                target.grow(n);
                stack.m_41774_(n);
                slot.m_6654_();
                moved = true;
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; i >= start && i < end; i += step) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.split(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
