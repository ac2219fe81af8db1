// Stand-in for net.minecraft.sounds.SoundEvent, so the mod runs outside the game.
package net.minecraft.sounds;

public class SoundEvent {
}
