/*
 * Button that keeps Button's click handling but paints itself from the mod's button texture, with
 * its label centred in white. All of the drawing happens in the widget-drawing override.
 */
package me.dorrezo.alignmentbar.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ParchmentButton extends Button {
    private static final ResourceLocation TEX =
            new ResourceLocation("alignmentbar", "textures/gui/button.png");

    public ParchmentButton(int x, int y, int width, int height, Component msg, OnPress onPress) {
        super(x, y, width, height, msg, onPress, f_252438_);
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Shader and texture are bound before blending is enabled and the quad drawn; blending
        // lets the texture's alpha show through.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, TEX);

        Font font = Minecraft.m_91087_().f_91062_;

        RenderSystem.enableBlend();

        // Draws the top-left width x height region of the 256x256 texture
        guiGraphics.m_280163_(TEX,
                this.m_252754_(), this.m_252907_(),
                0, 0,
                this.f_93618_, this.f_93619_,
                256, 256);

        // Text is centred on x + width / 2. The y offset (height - 8) / 2 puts a 16 px button's
        // label 4 px down and a 20 px button's label 6 px down.
        guiGraphics.m_280653_(font, this.m_6035_(),
                this.m_252754_() + this.f_93618_ / 2,
                this.m_252907_() + (this.f_93619_ - 8) / 2,
                0xFFFFFF);
    }
}
