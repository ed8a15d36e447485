// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

/** Posted for each new object; the providers added are asked, in turn, for its capabilities. */
public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> providers = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) { this.object = object; }

    public T getObject() { return object; }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (providers.putIfAbsent(key, provider) != null) throw new IllegalStateException("Duplicate Capability Key: " + key);
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() { return providers; }
}
