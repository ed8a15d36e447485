// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Pixels packed as ABGR, as the real class keeps them. */
public class NativeImage {
    public enum Format { RGBA }

    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * Format and useCalloc are ignored; pixels live in a Java int array, not in native memory as
     * in Minecraft.
     */
    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Could not load image");
        NativeImage result = new NativeImage(Format.RGBA, image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                result.m_84988_(x, y, (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
            }
        }
        return result;
    }

    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }
}
