// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) { this.selector = selector; }

    /** @s is the source's own player; a name is looked up among the level's players. */
    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        if (selector.equals("@s") && source.m_81373_() instanceof ServerPlayer self) return self;
        for (ServerPlayer player : source.m_81372_().m_6907_()) {
            if (player.m_36316_().getName().equals(selector)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
