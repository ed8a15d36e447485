// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** One type per id, made on first use. */
public class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> TYPES = new HashMap<>();
    private final Holder.Reference<EntityType<?>> holder;
    final float height;
    final String description;

    private EntityType(ResourceLocation id) {
        this.holder = new Holder.Reference<>(new ResourceKey<>(id), this);
        // Only the player id gets 1.8; every other id gets 1.95, unlike Minecraft, where each type
        // has its own size.
        this.height = id.toString().equals("minecraft:player") ? 1.8f : 1.95f;
        StringBuilder name = new StringBuilder();
        for (String word : id.toString().substring(id.toString().indexOf(':') + 1).split("_")) {
            if (word.isEmpty()) continue;
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        this.description = name.toString();
    }

    /**
     * Any id, known to Minecraft or not, makes a type here.
     */
    public static EntityType<?> byId(String id) {
        return TYPES.computeIfAbsent(new ResourceLocation(id), EntityType::new);
    }

    public Holder.Reference<EntityType<?>> m_204041_() { return holder; }
}
