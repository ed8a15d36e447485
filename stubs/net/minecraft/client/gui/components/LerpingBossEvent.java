// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.gui.components;

/** A boss bar on screen; the stand-in draws none. */
public class LerpingBossEvent {
}
