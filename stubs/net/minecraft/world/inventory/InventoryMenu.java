// Stand-in for net.minecraft.world.inventory.InventoryMenu, so the mod runs outside the game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// The player's own menu; the stand-in keeps only its 2x2 crafting grid (no GUI slots).
public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new CraftingContainer(this, 2, 2);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
    }

    public CraftingContainer m_39730_() { return craftSlots; } // getCraftSlots

    @Override public boolean m_6875_(Player player) { return true; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
