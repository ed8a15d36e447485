// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's twin of another player. */
public class RemotePlayer extends Player {
    public RemotePlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
}
