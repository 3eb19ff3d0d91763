// Brigadier replacement (the library is not served here): an int argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        long value = reader.readLong();
        // A value above Integer.MAX_VALUE also gets this lower-bound message here; Brigadier
        // reports an invalid integer instead.
        if (value < minimum || value > Integer.MAX_VALUE) {
            throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + value);
        }
        return (int) value;
    }
}
