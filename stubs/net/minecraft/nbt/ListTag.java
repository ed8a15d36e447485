// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** The type of the elements: that of the first one, 0 when empty. */
    byte elementType() { return isEmpty() ? 0 : get(0).getId(); }

    @Override
    public byte getId() { return 9; }
}
