// Stand-in for net.minecraft.world.item.TooltipFlag, so the mod runs outside the game.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean m_7050_(); // isAdvanced

    enum Default implements TooltipFlag {
        NORMAL, ADVANCED;

        @Override
        public boolean m_7050_() { return this == ADVANCED; }
    }
}
