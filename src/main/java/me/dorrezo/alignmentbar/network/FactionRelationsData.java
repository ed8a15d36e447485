/*
 * Keeps one-way faction relations in two maps, each from a faction id to the set of target ids
 * that faction treats as allies or as enemies. The maps round-trip through a tag holding "Allies"
 * and "Enemies" compounds, and each of those maps a faction id to a list of string tags.
 * setRelation keeps a faction's two sets disjoint, so a target found in neither set reads as
 * neutral. Setting a toward b leaves b's view of a untouched. getRelations expands one faction's
 * view over every faction in Faction.FactionManager.
 */
package me.dorrezo.alignmentbar.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class FactionRelationsData extends SavedData {
    private static final String DATA_NAME = "alignmentbar_faction_relations";

    // Faction ID -> set of allied/enemy faction IDs
    private final Map<String, Set<String>> allies = new HashMap<>();
    private final Map<String, Set<String>> enemies = new HashMap<>();

    public static FactionRelationsData get(ServerLevel level) {
        return level.m_8895_().m_164861_(FactionRelationsData::load, FactionRelationsData::new, DATA_NAME);
    }

    public static FactionRelationsData load(CompoundTag tag) {
        FactionRelationsData data = new FactionRelationsData();
        CompoundTag alliesTag = tag.m_128469_("Allies");
        for (String factionId : alliesTag.m_128431_()) {
            // 8 = string tag type
            Set<String> set = new HashSet<>(
                alliesTag.m_128437_(factionId, 8)
                    .stream().map(t -> ((StringTag) t).m_7916_()).toList()
            );
            // The list is copied into a HashSet, so a target saved twice under one faction loads
            // as a single entry.
            data.allies.put(factionId, set);
        }
        CompoundTag enemiesTag = tag.m_128469_("Enemies");
        for (String factionId : enemiesTag.m_128431_()) {
            Set<String> set = new HashSet<>(
                enemiesTag.m_128437_(factionId, 8)
                    .stream().map(t -> ((StringTag) t).m_7916_()).toList()
            );
            data.enemies.put(factionId, set);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag alliesTag = new CompoundTag();
        CompoundTag enemiesTag = new CompoundTag();
        for (var entry : allies.entrySet()) {
            ListTag list = new ListTag();
            for (String target : entry.getValue()) list.add(StringTag.m_129297_(target));
            alliesTag.m_128365_(entry.getKey(), list);
        }
        for (var entry : enemies.entrySet()) {
            ListTag list = new ListTag();
            for (String target : entry.getValue()) list.add(StringTag.m_129297_(target));
            enemiesTag.m_128365_(entry.getKey(), list);
        }
        tag.m_128365_("Allies", alliesTag);
        tag.m_128365_("Enemies", enemiesTag);
        return tag;
    }

    // |relation| "ally", "enemy", or "neutral"
    public void setRelation(String from, String to, String relation) {
        // Removing to from both sets first means a change such as ally to enemy never leaves the
        // target in both. Any relation other than ally or enemy, compared ignoring case, stops
        // after these removals and reads as neutral. computeIfAbsent leaves an empty set behind,
        // which m_7176_ still writes out as an empty list.
        allies.computeIfAbsent(from, k -> new HashSet<>()).remove(to);
        enemies.computeIfAbsent(from, k -> new HashSet<>()).remove(to);

        if ("ally".equalsIgnoreCase(relation)) {
            allies.computeIfAbsent(from, k -> new HashSet<>()).add(to);
        } else if ("enemy".equalsIgnoreCase(relation)) {
            enemies.computeIfAbsent(from, k -> new HashSet<>()).add(to);
        }
        m_77762_();
    }

    public String getRelation(String from, String to) {
        // Allies are checked first, so if loaded data lists a target in both sets the answer is
        // ally.
        if (allies.getOrDefault(from, Set.of()).contains(to)) return "ally";
        if (enemies.getOrDefault(from, Set.of()).contains(to)) return "enemy";
        return "neutral";
    }

    public Map<String, String> getRelations(String from) {
        Map<String, String> result = new HashMap<>();
        // from itself is skipped: with factions a, b and c and from = a, the result holds only b
        // and c, each mapped to ally, enemy or neutral.
        for (Faction f : Faction.FactionManager.getAllFactions()) {
            if (f.getId().equals(from)) continue;
            result.put(f.getId(), getRelation(from, f.getId()));
        }
        return result;
    }
}
