// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }

    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
