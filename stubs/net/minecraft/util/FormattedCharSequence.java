// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.util;

/** One wrapped line of text, as Font.m_92923_ returns it. */
public record FormattedCharSequence(String text) {}
