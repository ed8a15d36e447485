// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

/** The client's twin of the local ServerPlayer, holding its loopback connection. */
public class LocalPlayer extends Player {
    public final Connection connection;

    public LocalPlayer(ClientLevel level, GameProfile profile, Connection connection) {
        super(level, profile);
        this.connection = connection;
    }
}
