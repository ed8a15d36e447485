// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.nbt;

public class FloatTag implements Tag {
    final float value;

    FloatTag(float value) { this.value = value; }

    @Override
    public byte getId() { return 5; }
}
