// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    static MutableComponent m_237119_() { return new MutableComponent(""); }

    /** The plain text of this component and its siblings, without styles. */
    String getString();
}
