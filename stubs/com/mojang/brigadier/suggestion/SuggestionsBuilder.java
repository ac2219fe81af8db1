// Stand-in for com.mojang.brigadier.suggestion.SuggestionsBuilder, so the mod runs outside the game.
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {
}
