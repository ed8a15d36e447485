// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    /** True once RegisterCapabilitiesEvent has registered the capability's type. */
    public boolean isRegistered() { return registered; }
}
