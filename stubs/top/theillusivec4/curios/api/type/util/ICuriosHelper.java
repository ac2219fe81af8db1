// Stand-in for top.theillusivec4.curios.api.type.util.ICuriosHelper, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.util;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

// Lookups over an entity's worn curios; every SlotResult carries the live stack of its slot.
public interface ICuriosHelper {
    /**
     * Every lookup here has a default body that reads the stub inventory, while Curios leaves
     * these methods abstract and implements them in its own helper class.
     */
    default LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
        CuriosInventory inv = CuriosInventory.of(entity);
        return inv == null ? LazyOptional.empty() : LazyOptional.of(() -> inv);
    }

    default Optional<SlotResult> findFirstCurio(LivingEntity entity, Item item) {
        return findFirstCurio(entity, stack -> stack.m_150930_(item));
    }

    default Optional<SlotResult> findFirstCurio(LivingEntity entity, Predicate<ItemStack> filter) {
        CuriosInventory inv = CuriosInventory.of(entity);
        return inv == null ? Optional.empty() : inv.find(filter, null).stream().findFirst();
    }

    default List<SlotResult> findCurios(LivingEntity entity, String... identifiers) {
        CuriosInventory inv = CuriosInventory.of(entity);
        return inv == null ? List.of() : inv.find(stack -> true, List.of(identifiers));
    }

    default Optional<SlotResult> findEquippedCurio(Item item, LivingEntity entity) {
        return findFirstCurio(entity, item);
    }
}
