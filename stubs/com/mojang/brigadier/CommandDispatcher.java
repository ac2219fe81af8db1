// Stand-in for com.mojang.brigadier.CommandDispatcher, so the mod runs outside the game.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.*;

/** A command tree: parses a line against it and runs the command found. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    /**
     * Unlike Brigadier's execute, this runs only the found command: no redirects, forks or result
     * consumers.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            if (parse.getContext().getNodes().isEmpty()) throw CommandSyntaxException.at(reader, "Unknown or unfinished command");
            throw CommandSyntaxException.at(reader, "This command takes no such argument");
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw CommandSyntaxException.at(reader, "Unknown or unfinished command");
        return command.run(parse.getContext());
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContext<>(source));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader, CommandContext<S> contextSoFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = originalReader.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
            if (!child.canUse(contextSoFar.getSource())) continue;
            CommandContext<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(originalReader);
            try {
                try {
                    child.parse(reader, context);
                } catch (RuntimeException ex) {
                    throw CommandSyntaxException.at(reader, "The command could not be read: " + ex.getMessage());
                }
                if (reader.canRead() && reader.peek() != ' ')
                    throw CommandSyntaxException.at(reader, "An argument must end with a space");
            } catch (CommandSyntaxException ex) {
                errors.put(child, ex);
                reader.setCursor(cursor);
                continue;
            }
            context.withCommand(child.getCommand());
            // Always needs two more characters; Brigadier needs only one after a node that
            // redirects.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResults<>(context, reader, Map.of()));
            }
        }
        if (!potentials.isEmpty()) {
            potentials.sort(Comparator.comparing((ParseResults<S> p) -> p.getReader().canRead())
                    .thenComparing(p -> !p.getExceptions().isEmpty()));
            return potentials.get(0);
        }
        return new ParseResults<>(contextSoFar, originalReader, errors);
    }

    /** What is offered for the last, partly typed word: the literals that start with it and what an argument's provider suggests. */
    public List<String> suggest(String input, S source) {
        // Brigadier has no such method; it offers completions as a future through
        // getCompletionSuggestions.
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> parse = parse(input.substring(0, start), source);
        if (parse.getReader().getCursor() < start - 1) return List.of(); // an earlier word is not a command's
        List<CommandNode<S>> nodes = parse.getContext().getNodes();
        String typed = input.substring(start);
        List<String> offered = new ArrayList<>();
        for (CommandNode<S> child : (nodes.isEmpty() ? root : nodes.get(nodes.size() - 1)).getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode && child.getName().startsWith(typed)) offered.add(child.getName());
            else if (child instanceof ArgumentCommandNode<S, ?> a && a.suggestions != null)
                offered.addAll(a.suggestions.getSuggestions(parse.getContext(), new SuggestionsBuilder(typed)).join().texts());
        }
        return offered;
    }

}
