// Stand-in for com.mojang.brigadier.suggestion.Suggestion, so the mod runs outside the game.
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String getText) {
    @Override public String toString() { return getText; }
}
