// Stand-in for net.minecraft.world.item.CreativeModeTab, so the mod runs outside the game.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    private final String label;
    private ItemStack iconItemStack = ItemStack.f_41583_;

    public CreativeModeTab(String label) {
        this.label = label;
    }

    public abstract ItemStack m_6976_(); // makeIcon

    public ItemStack m_40787_() { // getIconItem: made once, on first request
        if (iconItemStack.m_41619_()) iconItemStack = m_6976_();
        return iconItemStack;
    }
}
