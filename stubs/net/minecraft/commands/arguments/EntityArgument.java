// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A player name or @s, up to the next space. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        // Minecraft parses full selectors such as @p or @e[...] and checks them, but this stub
        // takes any text up to a space.
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw new CommandSyntaxException("Expected a player");
        return new EntitySelector(reader.getString().substring(start, reader.getCursor()));
    }
}
