// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu, so the mod runs outside the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { // getType
        if (menuType == null) throw new IllegalStateException("this menu has no type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; } // getCarried

    public abstract boolean m_6875_(Player player); // stillValid

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack


    public void m_150399_(int slotId, int button, ClickType type, Player player) { // clicked
        if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0 || !f_38839_.get(slotId).m_8010_(player)) return;
            m_7648_(player, slotId);
            return;
        }
        if (type != ClickType.PICKUP) return;
        if (slotId == -999) {
            if (!carried.m_41619_()) {
                player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                if (button == 0 || carried.m_41619_()) carried = ItemStack.f_41583_;
            }
            return;
        }
        if (slotId < 0) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(n));
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                carried = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
                    if (n > 0) { inSlot.m_41769_(n); carried.m_41774_(n); slot.m_6654_(); }
                    if (carried.m_41619_()) carried = ItemStack.f_41583_;
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int n = Math.min(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_());
                if (n > 0) { carried.m_41769_(slot.m_6201_(n).m_41613_()); }
            }
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        int step = reverse ? -1 : 1;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += step) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
                int max = slot.m_5866_(stack);
                int room = max - target.m_41613_();
                if (room <= 0) continue;
                int n = Math.min(room, stack.m_41613_());
                target.m_41769_(n);
                stack.m_41774_(n);
                slot.m_6654_();
                moved = true;
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; i >= start && i < end; i += step) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

}
