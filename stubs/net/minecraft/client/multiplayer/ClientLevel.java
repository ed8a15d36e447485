// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Player> players = new ArrayList<>();

    public ClientLevel() { super(true); }

    @Override
    public List<Player> m_6907_() { return players; }

    public void tick() { gameTime++; }
}
