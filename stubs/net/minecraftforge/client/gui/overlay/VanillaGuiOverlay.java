// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar"), BOSS_EVENT_PROGRESS("boss_event_progress");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) { this.id = new ResourceLocation("minecraft", path); }

    public ResourceLocation id() { return id; }
}
