// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }

    /** True once RegisterCapabilitiesEvent has registered the capability's type. */
    public boolean isRegistered() { return registered; }
}
