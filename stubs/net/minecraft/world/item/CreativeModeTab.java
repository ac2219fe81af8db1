// Stand-in for net.minecraft.world.item.CreativeModeTab, so the mod runs outside the game.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    public CreativeModeTab(String label) {}

    public abstract ItemStack m_6976_(); // makeIcon
}
