// Stand-in for com.mojang.brigadier.suggestion.Suggestions, so the mod runs outside the game.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) { this.suggestions = suggestions; }

    public boolean isEmpty() { return suggestions.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }

    /** All suggestions, each text once, sorted case-insensitively. */
    public static Suggestions merge(Collection<Suggestions> input) {
        Map<String, Suggestion> texts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Suggestions s : input) for (Suggestion x : s.suggestions) texts.putIfAbsent(x.getText(), x);
        return new Suggestions(new ArrayList<>(texts.values()));
    }

    @Override public String toString() { return "Suggestions" + suggestions; }
}
