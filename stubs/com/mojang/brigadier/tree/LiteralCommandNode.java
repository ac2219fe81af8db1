// Stand-in for com.mojang.brigadier.tree.LiteralCommandNode, so the mod runs outside the game.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override public String getName() { return literal; }

    @Override
    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead(literal.length()) && reader.getString().startsWith(literal, start)) {
            reader.setCursor(start + literal.length());
            if (!reader.canRead() || reader.peek() == ' ') {
                context.withNode(this);
                return;
            }
            reader.setCursor(start);
        }
        // Unlike Brigadier's literalIncorrect error, the message differs and no cursor or input
        // context is kept.
        throw CommandSyntaxException.at(reader, "Not the word " + literal);
    }
}
