/*
 * Runs kills through Game and checks the scoring and rank rules: with elves an ally of orcs, a
 * zombie kill costs elves one point, while _template_faction, neutral to orcs, stays at 0. The
 * highest rank reached is kept after the value drops. A reward entry with an unknown type, an
 * unknown item or no type is logged and not given.
 */
package me.dorrezo.alignmentbar.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import me.dorrezo.alignmentbar.Game;
import me.dorrezo.alignmentbar.data.AlignmentSavedData;

import org.junit.jupiter.api.Test;

/** Kill scoring of faction units, and the rank rules. */
class AlignmentEventsTest {
  static final UUID STEVE = Game.uuid("Steve");
  static final UUID ALEX = Game.uuid("Alex");

  /**
   * Looks the saved data up afresh on each call, so values written by the commands run through
   * Game are seen.
   */
  static AlignmentSavedData data() {
    return AlignmentSavedData.get(Game.level());
  }

  @Test
  void aFactionUnitCostsAnAllyFactionAndLeavesANeutralFactionAsItWas() {
    // Resetting first keeps scores left by earlier tests off Steve.
    Game.run("/alignment reset Steve", "/factionrelation elves orcs ally", "/factionrelation _template_faction orcs neutral",
        "kill Steve minecraft:zombie");
    assertEquals(-1f, data().getAlignment(STEVE, "elves"));
    assertEquals(0f, data().getAlignment(STEVE, "_template_faction"));
  }

  @Test
  void theHighestRankReachedIsKeptAndNeverLowered() {
    Game.run("/alignment reset Alex", "/alignment elves Alex set 0");
    String scout = Game.run("kill Alex minecraft:skeleton");
    assertTrue(scout.contains("[Ranks] Alex promoted to Scout in Elves"));
    // Alex is not pledged to the elves: no chat line and no reward.
    assertFalse(scout.contains("[chat Alex]"));

    Game.run("/alignment elves Alex set 200");
    assertTrue(Game.run("kill Alex minecraft:skeleton").contains("[Ranks] Alex promoted to Warden in Elves"));
    // 2 still reaches Ranger, below Warden.
    Game.run("/alignment elves Alex set 1", "kill Alex minecraft:skeleton");
    // The lower rank reached after the drop does not replace the stored one.
    assertEquals("warden", data().getUnlockedRank(ALEX, "elves"));
  }

  @Test
  void badRewardsAreLoggedAndNotGiven() {
    Game.run("/alignment reset Steve", "/alignment pledge orcs Steve", "/alignment orcs Steve set 0");
    String unknownType = Game.run("kill Steve minecraft:pillager Hero");
    assertTrue(unknownType.contains("[Ranks] Unknown reward type: dance"));

    // At 2 the kill reaches a rank whose reward item is invalid: the log names the item and no
    // received message follows.
    Game.run("/alignment orcs Steve set 2");
    String unknownItem = Game.run("kill Steve minecraft:pillager Hero");
    assertTrue(unknownItem.contains("[Ranks] Invalid item reward: othermod:gem"));
    assertFalse(unknownItem.contains("You received"));

    // Pledging to elves lets the Ranger reward be tried, and that entry lacks its type.
    Game.run("/alignment pledge elves Steve", "/alignment elves Steve set 1");
    assertTrue(Game.run("kill Steve minecraft:skeleton").contains("[Ranks] Reward for Ranger is missing 'type' field."));
  }
}
