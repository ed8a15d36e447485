// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Who runs a command: its entity, level and permission level. Replies go to the player as chat. */
public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(Entity entity, ServerLevel level, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(entity, this.level, level); }

    public ServerLevel m_81372_() { return level; }

    public Entity m_81373_() { return entity; }

    public void m_81352_(Component message) { reply(message); }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { reply(message.get()); }

    private void reply(Component message) {
        if (entity instanceof Player player) player.m_213846_(message);
        else System.out.println("[console] " + message.getString());
    }
}
