// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER }

    public enum Fluid { NONE }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {}
}
