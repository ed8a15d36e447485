// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

/** Entries made by id on first use; an id that the maker refuses (null) gives the default entry. */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();
    private final ResourceLocation defaultKey;
    private final Function<ResourceLocation, T> maker;

    public Registry(ResourceLocation defaultKey, Function<ResourceLocation, T> maker) {
        this.defaultKey = defaultKey;
        this.maker = maker;
    }

    public T m_7745_(ResourceLocation id) {
        T entry = entries.computeIfAbsent(id, maker);
        return entry != null ? entry : m_7745_(defaultKey);
    }
}
