// Stand-in for net.minecraft.world.item.CreativeModeTab, so the mod runs outside the game.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    private final String label;

    public CreativeModeTab(String label) {
        this.label = label;
    }

    public abstract ItemStack m_6976_(); // makeIcon

}
