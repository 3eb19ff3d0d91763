// Brigadier replacement (the library is not served here): a single word, or a word or quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String value = quotable ? reader.readString() : reader.readUnquotedString();
        // An empty word is rejected here; Brigadier's StringArgumentType returns the empty string
        // instead.
        if (value.isEmpty()) {
            throw new CommandSyntaxException("Expected string");
        }
        return value;
    }
}
