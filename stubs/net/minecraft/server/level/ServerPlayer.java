// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel, boolean local) {
        super(level, profile);
        this.f_8924_ = server;
        this.permissionLevel = permissionLevel;
        this.f_8906_ = new ServerGamePacketListenerImpl(new Connection(this, local));
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /**
     * The permission level is fixed when the player is made; Minecraft looks it up from the
     * server's operator list.
     */
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, m_284548_(), permissionLevel); }
}
