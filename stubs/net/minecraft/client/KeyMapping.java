// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** Counts the presses of its key until they are consumed. */
public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.key = key; }

    public int getKey() { return key; }

    public void click() { clickCount++; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
