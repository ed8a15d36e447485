// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.platform;

/** An 854 x 480 window at GUI scale 1. */
public class Window {
    public long m_85439_() { return 1L; }

    public int m_85445_() { return 854; }

    public int m_85446_() { return 480; }
}
