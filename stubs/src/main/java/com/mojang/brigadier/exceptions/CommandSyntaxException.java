// Stand-in for Mojang's CommandSyntaxException (not the library): only what futurebackport calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        // Only the message is kept, with no exception type, input or cursor, so getMessage never
        // gets the " at position" context that Brigadier appends when input is known.
        super(message.getString(), null, false, false);
        this.message = message;
    }

}
