// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<String, Integer> dynamicCounts = new HashMap<>();

    /** Registers under a new location, dynamic/<name>_<n>. */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("dynamic/" + name + "_" + n);
        m_118495_(location, texture);
        return location;
    }

    /** There is no renderer to upload the texture to. */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {}
}
