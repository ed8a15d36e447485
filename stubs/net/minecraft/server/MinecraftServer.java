// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

/** The integrated server: one level, whose data lives under <world>/data, and one command dispatcher. */
public class MinecraftServer {
    private final Commands commands = new Commands();
    private final ServerLevel level;

    public MinecraftServer(Path worldDir) {
        this.level = new ServerLevel(worldDir.resolve("data"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public Commands m_129892_() { return commands; }

    public ServerLevel overworld() { return level; }
}
