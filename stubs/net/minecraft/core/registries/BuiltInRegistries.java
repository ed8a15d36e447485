// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    /** AIR and the vanilla items that the faction template names. */
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"));

    static {
        for (String id : new String[] { "air", "iron_sword", "golden_apple", "diamond_sword" }) {
            ResourceLocation location = new ResourceLocation(id);
            f_257033_.register(location, new Item(location));
        }
    }
}
