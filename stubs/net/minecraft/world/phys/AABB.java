// Stand-in for net.minecraft.world.phys.AABB, so the mod runs outside the game.
package net.minecraft.world.phys;

public class AABB {
}
