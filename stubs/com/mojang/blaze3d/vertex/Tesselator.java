// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.FrameLog;
import com.mojang.blaze3d.systems.RenderSystem;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    /** Draws what the builder holds with the shader texture. */
    public void m_85914_() {
        FrameLog.add("quads " + RenderSystem.getShaderTexture(0) + " " + RenderSystem.getShader() + " " + builder.end()
                + " " + RenderSystem.describeColor());
    }
}
