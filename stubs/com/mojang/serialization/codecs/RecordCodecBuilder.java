// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder, so the mod runs outside the game.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder<O,F> {
}
