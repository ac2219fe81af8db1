// Stand-in for net.minecraftforge.items.IItemHandlerModifiable, so the mod runs outside the game.
package net.minecraftforge.items;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, net.minecraft.world.item.ItemStack stack);
}
