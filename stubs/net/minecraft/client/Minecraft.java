// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;

/** The client: its player and level (set when the local player joins), its screen and its rendering parts. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Gui f_91065_ = new Gui();
    public final Options f_91066_ = new Options();
    public Screen screen;
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Sizes the new screen to the window, clears its widgets and runs its init. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() { return window; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public TextureManager m_91097_() { return textureManager; }
}
