// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.FrameLog;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

/** Each draw adds a line to the frame log, with its position through the pose. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    private String at(int x, int y) {
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); }

    /**
     * The shadow flag is ignored here, while Minecraft draws a darker offset copy of the text when
     * it is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        FrameLog.add(String.format("text \"%s\" at %s #%08X", text, at(x, y), color));
        return x + font.m_92895_(text);
    }

    public int m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return m_280488_(font, text.text(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    /**
     * textureWidth and textureHeight are ignored here, while Minecraft divides u and v by them to
     * find the texture coordinates.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        FrameLog.add(String.format("blit %s at %s uv %d,%d size %dx%d %s", texture, at(x, y), (int) u, (int) v, width, height,
                RenderSystem.describeColor()));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        FrameLog.add(String.format("fill %s to %s #%08X", at(x1, y1), at(x2, y2), color));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        FrameLog.add(String.format("gradient %s to %s #%08X to #%08X", at(x1, y1), at(x2, y2), colorFrom, colorTo));
    }

    public void m_280246_(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }
}
