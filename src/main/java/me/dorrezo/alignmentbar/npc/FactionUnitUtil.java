/*
 * Finds an entity's faction id: a stored capability id wins, otherwise the first faction in
 * getAllFactions order whose ally matchers match the entity. It never writes the result back;
 * callers such as FactionAIInjector store it.
 */
package me.dorrezo.alignmentbar.npc;

import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.faction.MobMatcher;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/** Detects which faction an entity belongs to. */
public final class FactionUnitUtil {
    public static @Nullable String detectFactionId(LivingEntity e) {
        // capability first
        FactionUnitCap cap = e.getCapability(FactionUnitCapProvider.CAP).resolve().orElse(null);
        if (cap != null && cap.getFactionId() != null) return cap.getFactionId();

        // fallback: match against each faction's allies
        for (Faction f : Faction.FactionManager.getAllFactions()) {
            for (MobMatcher m : f.getAllies()) {
                if (m.matches(e)) return f.getId();
            }
        }
        // No matcher in any faction fits, so the entity stays factionless.
        return null;
    }
}
