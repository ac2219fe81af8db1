// Stand-in for net.minecraft.world.InteractionHand, so the mod runs outside the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND;
}
