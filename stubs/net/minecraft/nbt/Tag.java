// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.nbt;

import java.io.Serializable;

/** A stored value; the stand-in tags are saved with Java serialisation. */
public interface Tag extends Serializable {
    byte getId();
}
