/*
 * Client cache of relation maps, one String-to-String map per faction id. setRelations replaces a
 * faction's map with the one given, getRelations returns an empty immutable map for unknown ids,
 * and clear drops every entry.
 */
package me.dorrezo.alignmentbar.network;

import java.util.HashMap;
import java.util.Map;

public class ClientRelationsData {
    private static final Map<String, Map<String, String>> relationMap = new HashMap<>();

    public static void setRelations(String factionId, Map<String, String> relations) {
        relationMap.put(factionId, relations);
    }

    public static Map<String, String> getRelations(String factionId) {
        return relationMap.getOrDefault(factionId, Map.of());
    }

    public static void clear() {
        relationMap.clear();
    }
}
