// Stand-in for net.minecraft.sounds.SoundEvents, so the mod runs outside the game.
package net.minecraft.sounds;

public class SoundEvents {
}
