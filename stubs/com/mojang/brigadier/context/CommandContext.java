// Stand-in for com.mojang.brigadier.context.CommandContext, so the mod runs outside the game.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

/** The source, the parsed arguments and the nodes of one command line. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContext(S source) { this.source = source; }

    /**
     * Brigadier keeps the with-methods on CommandContextBuilder, and its CommandContext cannot be
     * changed; this one is changed in place.
     */
    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(source);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public List<CommandNode<S>> getNodes() { return nodes; }

    public CommandContext<S> withArgument(String name, Object value) { arguments.put(name, value); return this; }
    public CommandContext<S> withNode(CommandNode<S> node) { nodes.add(node); return this; }
    public CommandContext<S> withCommand(Command<S> command) { this.command = command; return this; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("This command has no argument " + name);
        // A primitive class skips the type check here, where Brigadier checks against its wrapper
        // type.
        if (!clazz.isPrimitive() && !clazz.isInstance(v))
            throw new IllegalArgumentException("Argument " + name + " holds a " + v.getClass().getSimpleName() + ", asked as " + clazz);
        return (V) v;
    }
}
