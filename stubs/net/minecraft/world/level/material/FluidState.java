// Stand-in for net.minecraft.world.level.material.FluidState, so the mod runs outside the game.
package net.minecraft.world.level.material;

/** The flat world holds no fluids, so every position has the empty state. */
public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() { return true; }
}
