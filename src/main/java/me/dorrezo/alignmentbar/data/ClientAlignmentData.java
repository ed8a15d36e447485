/*
 * Holds the client's copy of alignment, rank and pledge data in static maps, plus the faction
 * selected in the UI and a flag raised when an alignment is set. Alignments and pledges are keyed
 * by player UUID, while ranks are keyed only by faction id. The overloads without a UUID act on
 * the local player through getLocalPlayerUUID. clear empties all three maps and resets the
 * selection and the flag.
 */
package me.dorrezo.alignmentbar.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;

public class ClientAlignmentData {
  // playerId → (factionId → alignment)
  private static final Map<UUID, Map<String, Float>> playerAlignmentMap = new HashMap<>();
  /**
   * One flat faction-to-rank map with no player key, unlike the other two maps.
   */
  private static final Map<String, String> unlockedRankMap = new HashMap<>();
  private static final Map<UUID, String> pledgedFactionMap = new HashMap<>();

  private static String selectedFaction = null;
  private static String pledgedFaction = null;
  /**
   * Raised only by setAlignment and lowered by clearDirty or clear, so a caller can poll isDirty
   * to learn whether any alignment arrived since its last clearDirty.
   */
  private static boolean dirty = false;

  // ALIGNMENT LOGIC
  public static void setAlignment(UUID playerId, String factionId, float value) {
    playerAlignmentMap.computeIfAbsent(playerId, id -> new HashMap<>()).put(factionId, value);
    dirty = true;
  }

  public static float getAlignment(UUID playerId, String factionId) {
    return playerAlignmentMap.getOrDefault(playerId, Map.of()).getOrDefault(factionId, 0f);
  }

  public static float getAlignment(String factionId) {
    return getAlignment(getLocalPlayerUUID(), factionId);
  }

  // RANK LOGIC
  public static void setUnlockedRank(String factionId, String rankId) {
    // A null rankId is stored as a value; getUnlockedRank then returns null, the same as for an
    // absent faction.
    unlockedRankMap.put(factionId, rankId);
  }

  public static String getUnlockedRank(String factionId) {
    return unlockedRankMap.getOrDefault(factionId, null);
  }

  // PLEDGED FACTION LOGIC
  public static void setPledgedFaction(UUID playerId, String factionId) {
    // Only null removes the entry; any other value, including an empty string, is stored.
    if (factionId == null) {
      pledgedFactionMap.remove(playerId);
    } else {
      pledgedFactionMap.put(playerId, factionId);
    }
  }

  public static String getPledgedFaction(UUID playerId) {
    return pledgedFactionMap.getOrDefault(playerId, null);
  }

  // Convenience: local player
  public static void setPledgedFaction(String factionId) {
    setPledgedFaction(getLocalPlayerUUID(), factionId);
  }

  public static String getPledgedFaction() {
    return getPledgedFaction(getLocalPlayerUUID());
  }

  // UI STATE
  public static String getSelectedFaction() {
    return selectedFaction;
  }

  public static void setSelectedFaction(String factionId) {
    selectedFaction = factionId;
  }

  public static boolean isDirty() {
    return dirty;
  }

  public static void clearDirty() {
    dirty = false;
  }

  // CLEANUP
  public static void clear() {
    playerAlignmentMap.clear();
    unlockedRankMap.clear();
    pledgedFactionMap.clear();
    selectedFaction = null;
    dirty = false;
  }

  // Utility: Get local player UUID
  private static UUID getLocalPlayerUUID() {
    // f_91074_ is checked before it is read, so the local-player overloads can run when it is
    // null.
    if (Minecraft.m_91087_().f_91074_ != null) {
      return Minecraft.m_91087_().f_91074_.m_20148_();
    }
    return new UUID(0L, 0L);
  }
}
