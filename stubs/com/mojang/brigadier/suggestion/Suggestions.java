// Stand-in for com.mojang.brigadier.suggestion.Suggestions, so the mod runs outside the game.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<String> texts;

    public Suggestions(List<String> texts) { this.texts = texts; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
