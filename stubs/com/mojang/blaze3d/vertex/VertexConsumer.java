// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_7421_(float u, float v);

    void m_5752_();
}
