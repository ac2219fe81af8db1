// Stand-in for top.theillusivec4.curios.api.type.capability.ICurioItem, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

// Implemented by items that react to being worn; every hook defaults to "allowed / nothing to do".
public interface ICurioItem {
    default boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }
    default boolean canUnequip(SlotContext slotContext, ItemStack stack) { return true; }
    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {}
    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {}
}
