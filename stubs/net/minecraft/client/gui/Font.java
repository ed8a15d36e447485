// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Every character is 6 pixels wide. */
public class Font {
    public enum DisplayMode { NORMAL }

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /** Wraps words into lines no wider than maxWidth (a longer word stands alone). */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (line.length() > 0 && m_92895_(line + " " + word) > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }

    /** Text in the world, logged at its position through the matrix. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        buffers.add(String.format("text3d \"%s\" at %.2f,%.2f,%.2f #%08X", text, at.x, at.y, at.z, color));
        return (int) x + m_92895_(text);
    }
}
