// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
