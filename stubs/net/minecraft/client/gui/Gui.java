// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public BossHealthOverlay m_93090_() { return bossOverlay; }
}
