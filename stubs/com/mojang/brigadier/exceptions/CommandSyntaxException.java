// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException, so the mod runs outside the game.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

    /** An error met while reading the command. */
    public static CommandSyntaxException at(StringReader reader, String message) {
        return new CommandSyntaxException(new LiteralMessage(message));
    }

    public Message getRawMessage() { return message; }
}
