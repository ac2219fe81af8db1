// Stand-in for top.theillusivec4.curios.api.SlotResult, so the mod runs outside the game.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
