// Stand-in for net.minecraft.world.InteractionResult, so the mod runs outside the game.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;
}
