// Stand-in for com.mojang.brigadier.LiteralMessage, so the mod runs outside the game.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {}
