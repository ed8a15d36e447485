// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /** The local player's eyes, or the origin before anyone joins. */
    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null ? mc.f_91074_.m_146892_() : new Vec3(0, 0, 0);
    }
}
