// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    private final String name;

    /** The name is the id's path in words, for example "Golden Apple". */
    public Item(ResourceLocation id) {
        StringBuilder sb = new StringBuilder();
        for (String word : id.toString().substring(id.toString().indexOf(':') + 1).split("_")) {
            if (word.isEmpty()) continue;
            sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        this.name = sb.toString();
    }

    String getName() { return name; }
}
