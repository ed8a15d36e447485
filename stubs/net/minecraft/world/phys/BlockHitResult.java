// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.phys;

/** The stand-in world has no blocks, so every ray misses. */
public class BlockHitResult extends HitResult {
    public BlockHitResult() { super(Type.MISS); }
}
