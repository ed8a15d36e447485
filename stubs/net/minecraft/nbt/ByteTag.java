// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.nbt;

public class ByteTag implements Tag {
    final byte value;

    ByteTag(byte value) { this.value = value; }

    @Override
    public byte getId() { return 1; }

    @Override
    public String m_7916_() { return Byte.toString(value); }
}
