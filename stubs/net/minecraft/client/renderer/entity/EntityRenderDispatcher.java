// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** The stand-in camera does not turn. */
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() { return cameraOrientation; }
}
