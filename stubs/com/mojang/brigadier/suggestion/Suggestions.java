// Stand-in for com.mojang.brigadier.suggestion.Suggestions, so the mod runs outside the game.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
