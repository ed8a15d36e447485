// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92063_;
    /** Filled by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
