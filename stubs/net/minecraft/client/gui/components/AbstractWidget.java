// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.systems.FrameLog;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    private final Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return f_93618_; }

    public int m_93694_() { return f_93619_; }

    public Component m_6035_() { return message; }

    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    /** Draws the widget, then its tooltip while the mouse is over it. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_87963_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && isMouseOver(mouseX, mouseY)) FrameLog.add("tooltip \"" + tooltip.getMessage().getString() + "\"");
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Minecraft also requires the widget to be visible and plays a click sound before calling
        // onClick.
        if (!f_93623_ || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public abstract void onClick(double mouseX, double mouseY);
}
