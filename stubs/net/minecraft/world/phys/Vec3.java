// Stand-in for net.minecraft.world.phys.Vec3, so the mod runs outside the game.
package net.minecraft.world.phys;

public class Vec3 {
}
