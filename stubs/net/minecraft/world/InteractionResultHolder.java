// Stand-in for net.minecraft.world.InteractionResultHolder, so the mod runs outside the game.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
