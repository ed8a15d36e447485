// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    /** Every id of the minecraft namespace is an item (minecraft:air is AIR); other mods' ids are unknown. */
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"),
            id -> id.toString().startsWith("minecraft:") ? new Item(id) : null);
}
