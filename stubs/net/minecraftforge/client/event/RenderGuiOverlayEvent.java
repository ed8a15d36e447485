// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final VanillaGuiOverlay overlay;
    private final GuiGraphics guiGraphics;

    protected RenderGuiOverlayEvent(VanillaGuiOverlay overlay, GuiGraphics guiGraphics) {
        this.overlay = overlay;
        this.guiGraphics = guiGraphics;
    }

    /**
     * Gives the enum itself; in Forge it gives a NamedGuiOverlay.
     */
    public VanillaGuiOverlay getOverlay() { return overlay; }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(VanillaGuiOverlay overlay, GuiGraphics guiGraphics) { super(overlay, guiGraphics); }
    }
}
