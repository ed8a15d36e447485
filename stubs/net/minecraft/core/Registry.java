// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Entries by id; an unknown id gives the default entry. */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    public void register(ResourceLocation id, T value) { entries.put(id, value); }

    public T m_7745_(ResourceLocation id) { return entries.getOrDefault(id, entries.get(defaultKey)); }
}
