// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType, so the mod runs outside the game.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) { this.minimum = minimum; }

    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        // Only the lower bound is checked; Brigadier's type also rejects numbers above a maximum.
        if (result < minimum) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Number " + result + " is below the least allowed, " + minimum);
        }
        return result;
    }
}
