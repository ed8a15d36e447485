// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float value) { return (float) Math.sin(value); }

    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
