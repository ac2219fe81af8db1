// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException, so the mod runs outside the game.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** An error at the reader's cursor. */
    public static CommandSyntaxException at(StringReader reader, String message) {
        return new CommandSyntaxException(new LiteralMessage(message), reader.getString(), reader.getCursor());
    }

    public Message getRawMessage() { return message; }

    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
