// Stand-in for Brigadier (com.mojang.brigadier), written for this mod's stand-in host.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Holds no bounds, unlike Brigadier's type, which can reject values outside an integer(min, max)
 * range.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private IntegerArgumentType() {
    }

    public static IntegerArgumentType integer() {
        return new IntegerArgumentType();
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        return reader.readInt();
    }
}
