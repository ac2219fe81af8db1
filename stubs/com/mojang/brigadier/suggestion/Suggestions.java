// Stand-in for com.mojang.brigadier.suggestion.Suggestions, so the mod runs outside the game.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> texts;

    public Suggestions(List<String> texts) { this.texts = texts; }

    public List<String> texts() { return texts; }
}
