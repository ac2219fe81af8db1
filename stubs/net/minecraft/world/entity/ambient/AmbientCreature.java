// Stand-in for net.minecraft.world.entity.ambient.AmbientCreature, so the mod runs outside the game.
package net.minecraft.world.entity.ambient;

public abstract class AmbientCreature extends net.minecraft.world.entity.Mob {
}
