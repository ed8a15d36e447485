// Stand-in for LWJGL's GLFW: the real one reads a live native window's keyboard, which these machines lack.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_G = 71;
    public static final int GLFW_KEY_H = 72;
    public static final int GLFW_KEY_TAB = 258;
    public static final int GLFW_KEY_RIGHT = 262;
    public static final int GLFW_KEY_LEFT = 263;
    /** The keys held down in the stand-in's one window. */
    private static final Set<Integer> HELD = new HashSet<>();

    public static void setKeyHeld(int key, boolean held) {
        if (held) HELD.add(key);
        else HELD.remove(key);
    }

    public static int glfwGetKey(long window, int key) { return HELD.contains(key) ? GLFW_PRESS : GLFW_RELEASE; }
}
