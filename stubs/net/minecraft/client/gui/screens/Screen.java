// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int f_96543_;
    public int f_96544_;
    private final Component title;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    /** Called by Minecraft.m_91152_. */
    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** Where a screen adds its widgets. */
    protected void m_7856_() {
    }

    protected void m_169413_() { widgets.clear(); }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() { return widgets; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Always draws the dark gradient, while Minecraft draws it only while a level is loaded and a
     * dirt background otherwise.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010); }

    public boolean m_7043_() { return true; }

    /** Presses the first active widget under the point. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike in Minecraft, the widget that takes the click is not made focused and no drag
        // starts.
        for (AbstractWidget widget : new ArrayList<>(widgets)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** No widget of the stand-in scrolls or drags. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
}
