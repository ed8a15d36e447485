// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS }

    private final Type type;

    protected HitResult(Type type) { this.type = type; }

    public Type m_6662_() { return type; }
}
