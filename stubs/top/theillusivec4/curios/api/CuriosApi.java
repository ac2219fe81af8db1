// Stand-in for top.theillusivec4.curios.api.CuriosApi, so the mod runs outside the game.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;
import top.theillusivec4.curios.common.CuriosInventory;

public class CuriosApi {
    private static final ICuriosHelper HELPER = new ICuriosHelper() {};

    public static ICuriosHelper getCuriosHelper() { return HELPER; }

    // ---- host hooks (what Curios itself does in the game) ----

    // At InterModProcessEvent: the payloads (or their suppliers) of the "register_type" messages sent to "curios".
    public static void registerFromIMC(Stream<?> messages) {
        messages.forEach(m -> {
            Object o = m instanceof Supplier<?> s ? s.get() : m;
            if (o instanceof SlotTypeMessage msg) CuriosInventory.registerSlotType(msg.getIdentifier(), msg.getSize());
        });
    }

    public static Map<String, Integer> getSlotTypes() { return CuriosInventory.slotTypes(); }

    // Equip into the first empty slot whose type accepts the stack; one item is taken from the stack.
    public static boolean equip(LivingEntity entity, ItemStack stack) {
        CuriosInventory inv = CuriosInventory.of(entity);
        return inv != null && inv.equip(stack);
    }

    // Take the stack out of a slot if its canUnequip allows (then onUnequip); EMPTY when refused or empty.
    public static ItemStack unequip(LivingEntity entity, String identifier, int index) {
        CuriosInventory inv = CuriosInventory.of(entity);
        return inv == null ? ItemStack.f_41583_ : inv.unequip(identifier, index);
    }

    // Each server tick per wearer: slots whose item changed call onUnequip / onEquip.
    public static void tick(LivingEntity entity) {
        CuriosInventory inv = CuriosInventory.of(entity);
        if (inv != null) inv.update();
    }

    // Host sync (e.g. server player -> client player): copies the worn stacks without any hook.
    public static void copyCurios(LivingEntity from, LivingEntity to) {
        CuriosInventory a = CuriosInventory.of(from), b = CuriosInventory.of(to);
        if (a != null && b != null) b.copyFrom(a);
    }
}
