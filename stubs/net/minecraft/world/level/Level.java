// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Level {
    private final boolean clientSide;
    protected long gameTime;

    protected Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }

    public abstract List<? extends Player> m_6907_();

    /** No blocks: every ray misses. */
    public BlockHitResult m_45547_(ClipContext context) { return new BlockHitResult(); }

    public long m_46467_() { return gameTime; }

    /**
     * Only prints; Minecraft sends the sound to nearby players other than the given one.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[sound] %s (%s) at %.1f %.1f %.1f%n", sound, source, x, y, z);
    }
}
