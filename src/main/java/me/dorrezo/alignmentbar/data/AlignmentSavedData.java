/*
 * Keeps the server's per-player faction data in three maps: alignment score per faction, unlocked
 * rank per faction, and pledged faction. It also converts those maps to and from a tag tree. get
 * obtains the instance from the level, passing load as the reader and the no-argument constructor
 * for a fresh start. load rebuilds the maps from a "Players" list, and m_7176_ writes one entry
 * for each player found in any map. All four setters end with m_77762_. Empty score maps, blank
 * ranks and blank pledges are left out on both read and write, so they never round-trip.
 */
package me.dorrezo.alignmentbar.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class AlignmentSavedData extends SavedData {
  /**
   * Key under which get stores and finds this data; load and m_7176_ only see the tag tree below
   * it.
   */
  private static final String DATA_NAME = "alignmentbar_alignment_data";

  // playerId → (factionId → alignment)
  private final Map<UUID, Map<String, Float>> alignmentMap = new HashMap<>();

  // playerId → (factionId → unlocked rank ID)
  private final Map<UUID, Map<String, String>> unlockedRanks = new HashMap<>();

  // playerId → pledged faction ID
  private final Map<UUID, String> pledgedFactions = new HashMap<>();

  public static AlignmentSavedData get(ServerLevel level) {
    return level.m_8895_().m_164861_(
        AlignmentSavedData::load, AlignmentSavedData::new, DATA_NAME);
  }

  public static AlignmentSavedData load(CompoundTag tag) {
    AlignmentSavedData data = new AlignmentSavedData();
    // Each element is cast to CompoundTag below, so the list is read with 10 as its element type.
    ListTag playersTag = tag.m_128437_("Players", 10);
    for (Tag playerTagRaw : playersTag) {
      CompoundTag playerTag = (CompoundTag) playerTagRaw;
      // Read back from the same "UUID" key that m_7176_ writes for each player entry.
      UUID playerId = playerTag.m_128342_("UUID");
      // Alignment scores
      CompoundTag factionsTag = playerTag.m_128469_("Factions");
      Map<String, Float> factionMap = new HashMap<>();
      for (String key : factionsTag.m_128431_()) {
        factionMap.put(key, factionsTag.m_128457_(key));
      }
      // A player without stored scores gets no alignmentMap entry, so getAllAlignments returns
      // empty for them; ModEvents takes that as a first login.
      if (!factionMap.isEmpty()) {
        data.alignmentMap.put(playerId, factionMap);
      }
      // Unlocked ranks
      CompoundTag ranksTag = playerTag.m_128469_("Ranks");
      Map<String, String> rankMap = new HashMap<>();
      for (String key : ranksTag.m_128431_()) {
        rankMap.put(key, ranksTag.m_128461_(key));
      }
      // Null or empty rank ids are dropped, so a blank string is never read back as an unlocked
      // rank.
      rankMap.entrySet().removeIf(e -> e.getValue() == null || e.getValue().isEmpty());
      if (!rankMap.isEmpty()) {
        data.unlockedRanks.put(playerId, rankMap);
      }
      // Pledged faction
      if (playerTag.m_128441_("Pledged")) {
        String pledged = playerTag.m_128461_("Pledged");
        if (pledged != null && !pledged.isEmpty()) {
          data.pledgedFactions.put(playerId, pledged);
        }
      }
    }
    return data;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag tag) {
    ListTag playersTag = new ListTag();
    // Save all keys (alignment, ranks, pledged)
    Set<UUID> allPlayers = new HashSet<>();
    allPlayers.addAll(alignmentMap.keySet());
    allPlayers.addAll(unlockedRanks.keySet());
    allPlayers.addAll(pledgedFactions.keySet());
    for (UUID playerId : allPlayers) {
      CompoundTag playerTag = new CompoundTag();
      playerTag.m_128362_("UUID", playerId);
      // Alignment
      CompoundTag factionsTag = new CompoundTag();
      Map<String, Float> aMap = alignmentMap.get(playerId);
      if (aMap != null && !aMap.isEmpty()) {
        aMap.forEach(factionsTag::m_128350_);
      }
      // Factions and Ranks are written even when empty; load then skips empty ones, so the two
      // methods agree.
      playerTag.m_128365_("Factions", factionsTag);
      // Ranks
      CompoundTag ranksTag = new CompoundTag();
      Map<String, String> rMap = unlockedRanks.get(playerId);
      if (rMap != null && !rMap.isEmpty()) {
        for (Map.Entry<String, String> e : rMap.entrySet()) {
          String v = e.getValue();
          if (v != null && !v.isEmpty()) {
            ranksTag.m_128359_(e.getKey(), v);
          }
        }
      }
      playerTag.m_128365_("Ranks", ranksTag);
      // Pledge
      String pledged = pledgedFactions.get(playerId);
      // A blank pledge is not written, which matches setPledgedFaction treating empty like null.
      if (pledged != null && !pledged.isEmpty()) {
        playerTag.m_128359_("Pledged", pledged);
      }
      playersTag.add(playerTag);
    }
    tag.m_128365_("Players", playersTag);
    return tag;
  }

  public float getAlignment(UUID playerId, String factionId) {
    // Two-level lookup with 0 as the default, so an unknown player or faction reads as 0f, the
    // same as a stored zero.
    return alignmentMap.getOrDefault(playerId, Map.of()).getOrDefault(factionId, 0f);
  }

  public void setAlignment(UUID playerId, String factionId, float value) {
    alignmentMap.computeIfAbsent(playerId, id -> new HashMap<>()).put(factionId, value);
    m_77762_();
  }

  public float addAlignment(UUID playerId, String factionId, float delta) {
    Map<String, Float> map = alignmentMap.computeIfAbsent(playerId, id -> new HashMap<>());
    // A missing score starts from 0 and is not clamped; for example, a stored 2.0 with delta -1
    // stores and returns 1.0.
    float newVal = map.getOrDefault(factionId, 0f) + delta;
    map.put(factionId, newVal);
    m_77762_();
    return newVal;
  }

  public Map<String, Float> getAllAlignments(UUID playerId) {
    // Returns the stored inner map itself, so writes made through it skip m_77762_; for an unknown
    // player the result is the immutable Map.of(), which throws on writes.
    return alignmentMap.getOrDefault(playerId, Map.of());
  }

  public String getUnlockedRank(UUID playerId, String factionId) {
    return unlockedRanks.getOrDefault(playerId, Map.of()).getOrDefault(factionId, null);
  }

  public void setUnlockedRank(UUID playerId, String factionId, String rankId) {
    Map<String, String> map = unlockedRanks.computeIfAbsent(playerId, id -> new HashMap<>());
    // A null rank clears the entry; computeIfAbsent may have just created the map, so an empty map
    // is removed to leave no empty player entry.
    if (rankId == null) {
      map.remove(factionId);
      if (map.isEmpty())
        unlockedRanks.remove(playerId);
    } else {
      map.put(factionId, rankId);
    }
    m_77762_();
  }

  public Map<String, String> getAllUnlockedRanks(UUID playerId) {
    return unlockedRanks.getOrDefault(playerId, Map.of());
  }

  public String getPledgedFaction(UUID playerId) {
    return pledgedFactions.get(playerId);
  }

  public void setPledgedFaction(UUID playerId, String factionId) {
    // Empty is treated like null, so a blank id clears the pledge instead of storing it.
    if (factionId == null || factionId.isEmpty()) {
      pledgedFactions.remove(playerId);
    } else {
      pledgedFactions.put(playerId, factionId);
    }
    m_77762_();
  }
}
