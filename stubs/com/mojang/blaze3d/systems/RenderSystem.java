// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** The draw state that the frame log reports: shader, texture, colour and blending. */
public class RenderSystem {
    private static ShaderInstance shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final float[] shaderColor = { 1f, 1f, 1f, 1f };
    private static boolean blend;

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static ResourceLocation getShaderTexture(int unit) { return shaderTextures[unit]; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    /** For example "color 1.00,1.00,1.00,0.50 blend". */
    public static String describeColor() {
        return String.format("color %.2f,%.2f,%.2f,%.2f%s", shaderColor[0], shaderColor[1], shaderColor[2], shaderColor[3], blend ? " blend" : "");
    }
}
