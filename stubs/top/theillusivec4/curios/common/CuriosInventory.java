// Stand-in for the Curios inventory of one wearer, so the mod runs outside the game.
package top.theillusivec4.curios.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.event.CurioEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Keeps each player's curios in a weak map keyed by the entity, while Curios attaches them to the
 * entity as a capability.
 */
public class CuriosInventory implements ICuriosItemHandler {
    private static final Map<String, Integer> SLOT_TYPES = new LinkedHashMap<>();
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();
    private static final ICurioItem PLAIN = new ICurioItem() {};

    private final LivingEntity wearer;
    private final Map<String, Stacks> curios = new LinkedHashMap<>();

    private CuriosInventory(LivingEntity wearer) { this.wearer = wearer; }

    public static synchronized void registerSlotType(String id, int size) { SLOT_TYPES.put(id, size); }

    public static synchronized Map<String, Integer> slotTypes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(SLOT_TYPES));
    }

    // Players wear curios; other entities have none.
    public static synchronized CuriosInventory of(LivingEntity entity) {
        if (!(entity instanceof Player)) return null;
        CuriosInventory inv = INVENTORIES.computeIfAbsent(entity, CuriosInventory::new);
        SLOT_TYPES.forEach((id, size) -> inv.curios.computeIfAbsent(id, Stacks::new).grow(size));
        return inv;
    }

    @Override public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(curios.get(identifier)); }

    public List<SlotResult> find(Predicate<ItemStack> filter, Collection<String> identifiers) {
        List<SlotResult> out = new ArrayList<>();
        for (Stacks h : curios.values()) {
            if (identifiers != null && !identifiers.contains(h.id)) continue;
            for (int i = 0; i < h.stacks.getSlots(); i++) {
                ItemStack stack = h.stacks.getStackInSlot(i);
                if (!stack.m_41619_() && filter.test(stack)) out.add(new SlotResult(context(h.id, i), stack));
            }
        }
        return out;
    }

    public boolean equip(ItemStack stack) {
        for (Stacks h : curios.values())
            for (int i = 0; i < h.stacks.getSlots(); i++)
                if (h.stacks.getStackInSlot(i).m_41619_() && fits(h.id, stack)) return equip(h.id, i, stack);
        return false;
    }

    public boolean equip(String id, int index, ItemStack stack) {
        Stacks h = curios.get(id);
        if (stack.m_41619_() || h == null || index < 0 || index >= h.stacks.getSlots()) return false;
        if (!h.stacks.getStackInSlot(index).m_41619_() || !fits(id, stack)) return false;
        SlotContext ctx = context(id, index);
        if (!curio(stack).canEquip(ctx, stack)) return false;
        // Here canEquip is checked before the event and an ALLOW result changes nothing, while in
        // Curios an ALLOW lets the item in without the slot and canEquip checks.
        CurioEquipEvent event = new CurioEquipEvent(wearer, stack);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        h.stacks.setStackInSlot(index, stack.split(1));
        update();
        return true;
    }

    public ItemStack unequip(String id, int index) {
        Stacks h = curios.get(id);
        if (h == null || index < 0 || index >= h.stacks.getSlots()) return ItemStack.f_41583_;
        ItemStack stack = h.stacks.getStackInSlot(index);
        if (stack.m_41619_() || !curio(stack).canUnequip(context(id, index), stack)) return ItemStack.f_41583_;
        h.stacks.setStackInSlot(index, ItemStack.f_41583_);
        update();
        return stack;
    }

    // Server side only: a slot whose item changed since the last look calls onUnequip(old) then onEquip(new).
    public void update() {
        // Runs only when called, as equip and unequip do, and compares items alone, so a changed
        // count or tag fires no hook; Curios checks on every living tick and compares whole
        // stacks.
        if (wearer.f_19853_ == null || wearer.f_19853_.f_46443_) return;
        for (Stacks h : curios.values()) {
            for (int i = 0; i < h.stacks.getSlots(); i++) {
                ItemStack now = h.stacks.getStackInSlot(i), before = h.previous.get(i);
                if (now.m_41720_() == before.m_41720_()) continue;
                h.previous.set(i, now.m_41777_());
                SlotContext ctx = context(h.id, i);
                if (!before.m_41619_()) curio(before).onUnequip(ctx, now, before);
                if (!now.m_41619_()) curio(now).onEquip(ctx, before, now);
            }
        }
    }

    public void copyFrom(CuriosInventory other) {
        other.curios.forEach((id, src) -> {
            Stacks dst = curios.computeIfAbsent(id, Stacks::new);
            dst.grow(src.stacks.getSlots());
            for (int i = 0; i < src.stacks.getSlots(); i++) {
                dst.stacks.setStackInSlot(i, src.stacks.getStackInSlot(i).m_41777_());
                dst.previous.set(i, src.stacks.getStackInSlot(i).m_41777_());
            }
        });
    }

    private SlotContext context(String id, int index) { return new SlotContext(id, wearer, index); }

    private static ICurioItem curio(ItemStack stack) { return stack.m_41720_() instanceof ICurioItem c ? c : PLAIN; }

    // An item fits slot type x when it is in item tag curios:x (or curios:curio, any slot).
    private static boolean fits(String id, ItemStack stack) {
        return stack.m_204117_(TagKey.m_203882_(Registry.f_122904_, new ResourceLocation("curios", id)))
                || stack.m_204117_(TagKey.m_203882_(Registry.f_122904_, new ResourceLocation("curios", "curio")));
    }

    private static final class Stacks implements ICurioStacksHandler {
        final String id;
        final DynamicStacks stacks = new DynamicStacks();
        final List<ItemStack> previous = new ArrayList<>();

        Stacks(String id) { this.id = id; }

        void grow(int size) {
            stacks.grow(size);
            while (previous.size() < size) previous.add(ItemStack.f_41583_);
        }

        @Override public IDynamicStackHandler getStacks() { return stacks; }
    }

    private static final class DynamicStacks extends ItemStackHandler implements IDynamicStackHandler {
        DynamicStacks() { super(0); }

        /**
         * Takes a target slot count and never shrinks, while the Curios handler grows or shrinks
         * by an amount.
         */
        void grow(int size) {
            if (size <= stacks.length) return;
            ItemStack[] old = stacks;
            setSize(size);
            System.arraycopy(old, 0, stacks, 0, old.length);
        }
    }
}
