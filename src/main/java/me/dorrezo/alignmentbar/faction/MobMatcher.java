/*
 * Decides whether a living entity fits an enemy or ally rule by entity type id, exact name text,
 * or both. It writes the rule back to JSON in the object form Faction.parseMatchers reads.
 */
package me.dorrezo.alignmentbar.faction;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobMatcher {
    @Nullable public final ResourceLocation entityType;
    @Nullable public final String customName;

    public MobMatcher(@Nullable ResourceLocation entityType, @Nullable String customName) {
        this.entityType = entityType;
        this.customName = customName;
    }

    /**
     * A null field is not checked, so with both null every entity matches. customName must equal
     * the name text exactly, case included, and a null name fails.
     */
    public boolean matches(LivingEntity entity) {
        if (entityType != null && !entityType.equals(entity.m_6095_().m_204041_().m_205785_().m_135782_())) {
            return false;
        }
        if (customName != null) {
            if (entity.m_7770_() == null || !customName.equals(entity.m_7770_().getString())) {
                return false;
            }
        }
        return true;
    }

    public JsonObject toJson() {
        JsonObject obj = new JsonObject();
        if (entityType != null) {
            obj.addProperty("entity", entityType.toString());
        }
        if (customName != null) {
            obj.addProperty("name", customName);
        }
        return obj;
    }
}
