// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Every mob of the stand-in world is one of these. */
public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<?> type, Level level) { super(type, level); }
}
