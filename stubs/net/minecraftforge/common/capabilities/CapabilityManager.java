// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    /** One Capability per type name, whether asked for before or after it is registered. */
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.getType(), name -> new Capability<>());
    }

    static void register(Class<?> type) {
        CAPABILITIES.computeIfAbsent(type.getName(), name -> new Capability<>()).registered = true;
    }
}
