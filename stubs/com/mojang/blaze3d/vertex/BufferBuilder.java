// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Collects the vertices of one draw as text: position through the matrix, then uv. */
public class BufferBuilder implements VertexConsumer {
    private final List<String> vertices = new ArrayList<>();
    private final StringBuilder vertex = new StringBuilder();
    private VertexFormat.Mode mode;
    private VertexFormat format;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, z));
        vertex.append(String.format("%.2f,%.2f,%.2f", at.x, at.y, at.z));
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        vertex.append(String.format(" uv %.0f,%.0f", u, v));
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(vertex.toString());
        vertex.setLength(0);
    }

    /** The draw so far, for example "QUADS position_tex [0.10,0.20,0.00 uv 0,1, ...]". */
    String end() { return mode + " " + format + " " + vertices; }
}
