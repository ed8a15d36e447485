// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A question with two buttons that answer the callback true or false. */
public class ConfirmScreen extends Screen {
    private final BooleanConsumer callback;
    private final Component message;
    private final Component yesButton;
    private final Component noButton;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20, yesButton, b -> callback.accept(true), Button.f_252438_));
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20, noButton, b -> callback.accept(false), Button.f_252438_));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, getTitle(), f_96543_ / 2, 70, 0xFFFFFF);
        // The message is drawn as one unwrapped line, while Minecraft wraps it to fit the screen
        // width.
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, f_96543_ / 2, 90, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
