// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.mixin.BossHealthOverlayAccessor;

/** The boss bars on screen. Implements the accessor by hand, as the mod's mixin does to the real class. */
public class BossHealthOverlay implements BossHealthOverlayAccessor {
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    @Override
    public Map<UUID, LerpingBossEvent> getEvents() { return events; }
}
