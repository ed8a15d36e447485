/*
 * Checks how Faction.fromJson reads a faction object, how MobMatcher compares a mob with an entity
 * id and a custom name, and how FactionManager.loadFactions scans a folder. The JSON tests parse
 * small texts straight through Faction.fromJson, and the matcher tests build mobs with a null
 * level. Only the folder scan touches the shared, static faction manager, and it puts the earlier
 * factions back in its finally block.
 */
package me.dorrezo.alignmentbar.faction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import me.dorrezo.alignmentbar.Game;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;

import org.junit.jupiter.api.Test;

class FactionJsonTest {
  static Faction faction(String json) {
    return Faction.fromJson(JsonParser.parseString(json).getAsJsonObject());
  }

  static PathfinderMob mob(String id, String name) {
    PathfinderMob mob = new PathfinderMob(EntityType.byId(id), null);
    // A null name leaves the mob without a custom name, which the wildcard cases need.
    if (name != null) mob.setCustomName(Component.m_237113_(name));
    return mob;
  }

  @Test
  void optionalKeysTakeTheirDefaultsWhenLeftOut() {
    // Only id, name and color are given; color is accepted as "#FF4444" here and as "1" below.
    Faction f = faction("{\"id\": \"a\", \"name\": \"A\", \"color\": \"#FF4444\"}");
    assertEquals("", f.getDescription());
    assertNull(f.getLogoPath());
    assertEquals("Unknown", f.getRegion());
    assertTrue(f.getRanks().isEmpty() && f.getEnemies().isEmpty() && f.getAllies().isEmpty());
  }

  @Test
  void matchersTakeIdsAndObjectsAndSkipOtherElements() {
    // Six enemy elements: a string id, an object with only a name, an object with both, an empty
    // object, a nested array and a JSON null. The last two are skipped, giving four matchers, and
    // the empty object becomes a matcher with both fields null.
    Faction f = faction("{\"id\": \"a\", \"name\": \"A\", \"color\": \"1\", \"enemies\": [\"minecraft:zombie\","
        + " {\"name\": \"Hero\"}, {\"entity\": \"minecraft:witch\", \"name\": \"Galadriel\"}, {}, [\"x\"], null]}");
    assertEquals(4, f.getEnemies().size());
    assertEquals(new ResourceLocation("minecraft", "zombie"), f.getEnemies().get(0).entityType);
    assertNull(f.getEnemies().get(0).customName);
    assertNull(f.getEnemies().get(1).entityType);
    assertEquals("Galadriel", f.getEnemies().get(2).customName);
    // The wildcard matcher writes back as an empty object, so toJson leaves out null fields.
    JsonObject written = f.getEnemies().get(3).toJson();
    assertEquals(0, written.size());
  }

  @Test
  void matchersTreatNullAsAWildcardAndNamesExactly() {
    PathfinderMob zombie = mob("minecraft:zombie", null);
    PathfinderMob hero = mob("minecraft:zombie", "Hero");
    PathfinderMob lowerHero = mob("minecraft:witch", "hero");
    ResourceLocation zombieId = new ResourceLocation("minecraft:zombie");

    // A null id and a null name together match any mob, here a named witch.
    assertTrue(new MobMatcher(null, null).matches(lowerHero));
    assertTrue(new MobMatcher(zombieId, null).matches(hero));
    assertFalse(new MobMatcher(zombieId, null).matches(lowerHero));
    assertTrue(new MobMatcher(null, "Hero").matches(hero));
    assertFalse(new MobMatcher(null, "Hero").matches(zombie));
    // Names must match exactly: a lowercase hero does not match Hero.
    assertFalse(new MobMatcher(null, "Hero").matches(lowerHero));
    // With both set, both must hold: the unnamed zombie fails on the name.
    assertFalse(new MobMatcher(zombieId, "Hero").matches(zombie));
  }

  @Test
  void aBrokenFactionFileIsSkippedAndTheScanGoesOn() throws Exception {
    Game.run();
    String loaded = Faction.FactionManager.getAllFactionsAsJson();
    Path dir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "factions");
    Files.writeString(dir.resolve("a.json"), "");
    Files.writeString(dir.resolve("b.json"), "");
    // A valid faction in a .txt file must be ignored, because only .json files are read.
    Files.writeString(dir.resolve("c.txt"), "{\"id\": \"ignored\", \"name\": \"I\", \"color\": \"1\"}");
    // The broken file is whichever .json file the folder lists first, so the scan must go on past it.
    List<Path> listed;
    try (Stream<Path> paths = Files.list(dir)) {
      listed = paths.filter(p -> p.toString().endsWith(".json")).toList();
    }
    // Whatever the listing order, the first .json file becomes malformed and the second a valid
    // dwarves faction.
    Files.writeString(listed.get(0), "{ not json");
    Files.writeString(listed.get(1), "{\"id\": \"dwarves\", \"name\": \"Dwarves\", \"color\": \"#AAAAAA\"}");
    try {
      Faction.FactionManager.loadFactions(dir);
      assertNotNull(Faction.FactionManager.getFactionById("dwarves"));
      assertNull(Faction.FactionManager.getFactionById("ignored"));
    } finally {
      // Puts back the factions loaded before the scan, so the test folder does not leak into other
      // tests that use the static manager.
      Faction.FactionManager.loadFromJsonString(loaded);
    }
  }
}
