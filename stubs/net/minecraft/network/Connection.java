// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

/** A player's link: the local player's packets reach this game's client, other players' are printed. */
public class Connection {
    private final ServerPlayer player;
    private final boolean local;

    public Connection(ServerPlayer player, boolean local) {
        this.player = player;
        this.local = local;
    }

    public ServerPlayer getPlayer() { return player; }

    public boolean isLocal() { return local; }
}
