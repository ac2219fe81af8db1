// Stand-in for net.minecraft.sounds.SoundSource, so the mod runs outside the game.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL, PLAYERS;
}
