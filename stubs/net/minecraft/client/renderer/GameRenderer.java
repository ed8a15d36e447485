// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private final Camera mainCamera = new Camera();

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance m_172817_() { return POSITION_TEX; }

    public Camera m_109153_() { return mainCamera; }
}
