// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

/** The stand-in has no renderer: each draw of a frame adds one line here. */
public class FrameLog {
    private static final List<String> LINES = new ArrayList<>();

    public static void add(String line) { LINES.add(line); }

    /** The lines drawn since the last call. */
    public static List<String> drain() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }
}
