// Stand-in for Brigadier (com.mojang.brigadier), written for this mod's stand-in host.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    public static StringArgumentType string() {
        return new StringArgumentType(true);
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Brigadier also opens a quoted string with a single quote.
        if (quotable && reader.canRead() && reader.peek() == '"') {
            return reader.readQuotedString();
        }
        String word = reader.readUnquotedString();
        // Empty input throws here, while Brigadier returns an empty string instead.
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected string");
        }
        return word;
    }
}
