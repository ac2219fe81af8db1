// Stand-in for com.mojang.brigadier.tree.ArgumentCommandNode, so the mod runs outside the game.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    /** What the host offers for a partly typed argument; null offers nothing. */
    public final SuggestionProvider<S> suggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> suggestions, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name;
        this.type = type;
        this.suggestions = suggestions;
    }

    @Override public String getName() { return name; }

    @Override
    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        T result = type.parse(reader);
        // Stores the bare parsed value with no string range, unlike Brigadier, which records a
        // ParsedArgument with its range.
        context.withArgument(name, result).withNode(this);
    }
}
