// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class LerpingBossEvent {
    private final Component name;

    public LerpingBossEvent(Component name) { this.name = name; }

    public Component getName() { return name; }
}
