/*
 * Models a faction read from JSON: id, display name, packed RGB color, enemy and ally mob
 * matchers, ranks, description, logo and region. The nested FactionManager keeps the loaded
 * factions in one static map keyed by id. loadFactions adds factions parsed by fromJson from a
 * folder of .json files. getAllFactionsAsJson turns the map into one JSON array string through
 * factionToJson, and loadFromJsonString replaces the map's contents from such a string. fromJson
 * and factionToJson use the same keys and color format.
 */
package me.dorrezo.alignmentbar.faction;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class Faction {
    private final String id;                          // Unique faction ID
    private final String name;                        // Display name
    private final int color;                          // Packed RGB color (e.g. 0xFF4444 for red)
    private final List<MobMatcher> enemies;           // Specific mobs considered enemies
    private final List<MobMatcher> allies;            // Optional: allied mobs
    private final String description;                 // Optional: faction description
    private final ResourceLocation logoPath;          // Optional: icon path like "mod:textures/gui/factions/team_a.png"
    private final List<Rank> ranks;
    private final String region;

    public Faction(String id, String name, int color, List<MobMatcher> enemies, List<MobMatcher> allies, String description, ResourceLocation logoPath, List<Rank> ranks, String region) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.enemies = enemies;
        this.allies = allies;
        this.description = description;
        this.logoPath = logoPath;
        // Null ranks become an empty list, so getRanks and factionToJson can loop over them
        // without a null check.
        this.ranks = ranks != null ? ranks : new ArrayList<>();
        this.region = region;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getColor() { return color; }
    /**
     * Splits the packed color with shifts and masks. For 0xFF4444 this gives {255, 68, 68}, and
     * any bits above the low 24 are ignored.
     */
    public int[] getColorRGB() {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return new int[]{ r, g, b };
    }

    public List<MobMatcher> getEnemies() { return enemies; }
    public List<MobMatcher> getAllies() { return allies; }

    public String getDescription() { return description; }

    public ResourceLocation getLogoPath() { return logoPath; }

    public List<Rank> getRanks() {
        return ranks;
    }

    public String getRegion() { return region; }

    /**
     * One rank: an id, a display name, the number from the rank's "alignment" key, and the raw
     * "reward" JSON object, or null when the rank has none.
     */
    public static class Rank {
        public final String id;
        public final String name;
        public final float requiredAlignment;
        public final JsonObject reward;

        public Rank(String id, String name, float requiredAlignment, JsonObject reward) {
            this.id = id;
            this.name = name;
            this.requiredAlignment = requiredAlignment;
            this.reward = reward;
        }
    }

    /**
     * Keys id, name and color are required. Integer.decode accepts "#FF4444", "0xFF4444" or a
     * plain decimal, so "#FF4444" becomes 16729156, which factionToJson prints back as "#FF4444".
     */
    public static Faction fromJson(JsonObject obj) {
        String id = obj.get("id").getAsString();
        String name = obj.get("name").getAsString();
        int color = Integer.decode(obj.get("color").getAsString());

        List<MobMatcher> enemies = parseMatchers(obj, "enemies");
        List<MobMatcher> allies = parseMatchers(obj, "allies");

        List<Rank> ranks = parseRanks(obj);

        // Missing optional keys fall back to an empty description, a null logo and the region
        // "Unknown", under which getFactionsByRegion groups such factions.
        String description = obj.has("description") ? obj.get("description").getAsString() : "";
        ResourceLocation logoPath = obj.has("logo") ? new ResourceLocation(obj.get("logo").getAsString()) : null;

        String region = obj.has("region") ? obj.get("region").getAsString() : "Unknown";

        return new Faction(id, name, color, enemies, allies, description, logoPath, ranks, region);
    }

    /**
     * Returns an empty list when the key is absent. A string element such as "minecraft:zombie"
     * becomes a type-only matcher. An object may give "entity", "name" or both, and an object with
     * neither matches any entity. Null and array elements are skipped.
     */
    private static List<MobMatcher> parseMatchers(JsonObject obj, String key) {
        List<MobMatcher> list = new ArrayList<>();
        if (obj.has(key)) {
            for (JsonElement element : obj.getAsJsonArray(key)) {
                if (element.isJsonPrimitive()) {
                    ResourceLocation id = new ResourceLocation(element.getAsString());
                    list.add(new MobMatcher(id, null));
                } else if (element.isJsonObject()) {
                    JsonObject matcherObj = element.getAsJsonObject();
                    ResourceLocation entity = matcherObj.has("entity") ? new ResourceLocation(matcherObj.get("entity").getAsString()) : null;
                    String name = matcherObj.has("name") ? matcherObj.get("name").getAsString() : null;
                    list.add(new MobMatcher(entity, name));
                }
            }
        }
        return list;
    }

    /**
     * Each element must be an object with id, name and alignment; reward is optional. Ranks keep
     * the order of the JSON array and are not sorted by alignment.
     */
    private static List<Rank> parseRanks(JsonObject obj) {
        List<Rank> list = new ArrayList<>();
        if (obj.has("ranks")) {
            JsonArray ranksArray = obj.getAsJsonArray("ranks");
            for (JsonElement el : ranksArray) {
                JsonObject rankObj = el.getAsJsonObject();
                String rankId = rankObj.get("id").getAsString();
                String name = rankObj.get("name").getAsString();
                float requiredAlignment = rankObj.get("alignment").getAsFloat();
                JsonObject reward = rankObj.has("reward") ? rankObj.getAsJsonObject("reward") : null;

                list.add(new Rank(rankId, name, requiredAlignment, reward));
            }
        }
        return list;
    }

    /**
     * All methods share the one static FACTIONS map. loadFactions adds to it without clearing, so
     * earlier entries stay, while loadFromJsonString empties it first.
     */
    public static class FactionManager {
        private static final Map<String, Faction> FACTIONS = new HashMap<>();

        public static void loadFactions(Path directory) {
            try {
                if (!Files.exists(directory)) {
                    Files.createDirectories(directory);
                }

                // Only direct children ending in ".json" are read. I/O and JSON parse errors are
                // logged per file and the scan continues. A NullPointerException,
                // NumberFormatException or IllegalStateException thrown from fromJson is not
                // caught and ends the scan.
                // The listing is closed when the scan ends, so no directory handle is left open.
                try (Stream<Path> files = Files.list(directory)) {
                    // The suffix test runs on the whole path string and is case-sensitive, so
                    // "team.JSON" is skipped.
                    files.filter(p -> p.toString().endsWith(".json"))
                            .forEach(path -> {
                                try (InputStream is = Files.newInputStream(path);
                                     InputStreamReader reader = new InputStreamReader(is)) {
                                    // A file whose top level is an array or a primitive makes
                                    // getAsJsonObject throw IllegalStateException, which the catch
                                    // below does not list.
                                    JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
                                    Faction faction = Faction.fromJson(obj);
                                    // A file whose id is already in the map replaces that faction.
                                    // Which of two such files wins depends on the listing order,
                                    // which Files.list does not fix.
                                    FACTIONS.put(faction.getId(), faction);
                                } catch (IOException | JsonIOException | JsonSyntaxException ex) {
                                    System.err.println("Failed to load faction from: " + path);
                                    ex.printStackTrace();
                                }
                            });
                }
            } catch (IOException e) {
                System.err.println("Could not scan faction directory: " + directory);
                e.printStackTrace();
            }
        }

        public static String getAllFactionsAsJson() {
            JsonArray array = new JsonArray();
            for (Faction faction : getAllFactions()) {
                array.add(factionToJson(faction));
            }
            return array.toString();
        }

        public static void loadFromJsonString(String jsonString) {
            // The map is emptied before parsing. A string that fails to parse or is not an array
            // leaves no factions. An element that is not an object stops the loop with only the
            // earlier factions loaded.
            FACTIONS.clear();
            JsonElement jsonElement = JsonParser.parseString(jsonString);
            if (jsonElement.isJsonArray()) {
                JsonArray array = jsonElement.getAsJsonArray();
                for (JsonElement element : array) {
                    JsonObject obj = element.getAsJsonObject();
                    Faction faction = Faction.fromJson(obj);
                    FACTIONS.put(faction.getId(), faction);
                }
            }
        }

        private static JsonObject factionToJson(Faction faction) {
            JsonObject obj = new JsonObject();
            obj.addProperty("id", faction.getId());
            obj.addProperty("name", faction.getName());
            // Written with "#" and at least six upper-case hex digits, e.g. 16729156 becomes
            // "#FF4444", which Integer.decode in fromJson reads back.
            obj.addProperty("color", String.format("#%06X", faction.getColor()));
            // Description and region are always written, holding the defaults when the source JSON
            // had none.
            obj.addProperty("description", faction.getDescription());
            if (faction.getLogoPath() != null) {
                obj.addProperty("logo", faction.getLogoPath().toString());
            }
            obj.addProperty("region", faction.getRegion());

            JsonArray ranks = new JsonArray();
            for (Rank rank : faction.getRanks()) {
                JsonObject rankObj = new JsonObject();
                rankObj.addProperty("id", rank.id);
                rankObj.addProperty("name", rank.name);
                rankObj.addProperty("alignment", rank.requiredAlignment);
                // deepCopy keeps the output from sharing the reward object stored in the rank.
                if (rank.reward != null) rankObj.add("reward", rank.reward.deepCopy());
                ranks.add(rankObj);
            }
            obj.add("ranks", ranks);

            JsonArray enemies = new JsonArray();
            // Matchers always come out in object form, so one read from a plain string returns as
            // {"entity": ...}, which parseMatchers also accepts.
            for (MobMatcher enemy : faction.getEnemies()) {
                enemies.add(enemy.toJson());
            }
            obj.add("enemies", enemies);

            JsonArray allies = new JsonArray();
            for (MobMatcher ally : faction.getAllies()) {
                allies.add(ally.toJson());
            }
            obj.add("allies", allies);

            return obj;
        }

        public static Faction getFactionById(String id) {
            return FACTIONS.get(id);
        }

        public static Iterable<Faction> getAllFactions() {
            // Returns the map's live values view, so it reflects later loads and clears rather
            // than a snapshot.
            return FACTIONS.values();
        }

        /**
         * Builds a new map on each call. Regions sort in String natural order, so upper-case names
         * come before lower-case ones, and factions within a region follow the HashMap's order.
         */
        public static Map<String, List<Faction>> getFactionsByRegion() {
            Map<String, List<Faction>> map = new TreeMap<>(); // sorted by region name
            for (Faction f : FACTIONS.values()) {
                map.computeIfAbsent(f.getRegion(), k -> new ArrayList<>()).add(f);
            }
            return map;
        }
    }
}
