/*
 * Checks command input validation: an unknown faction id is reported once by each of the four
 * alignment subcommands, and a relation word other than ally, enemy or neutral is refused and
 * leaves the stored relation as it was.
 */
package me.dorrezo.alignmentbar.commands;

import static me.dorrezo.alignmentbar.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorrezo.alignmentbar.Game;
import me.dorrezo.alignmentbar.network.FactionRelationsData;

import org.junit.jupiter.api.Test;

class CommandRulesTest {
  @Test
  void anUnknownFactionIdFailsInEveryAlignmentCommand() {
    String out = Game.run("/alignment view nope Steve", "/alignment nope Steve set 1", "/alignment nope Steve add 1",
        "/alignment pledge nope Steve");
    assertEquals(4, count(out, "[chat Steve] Unknown faction id: nope"));
  }

  @Test
  void aRelationMustBeAllyEnemyOrNeutral() {
    Game.run("/factionrelation orcs elves neutral");
    // Ally with a capital letter is refused, so the word check is case-sensitive.
    assertTrue(Game.run("/factionrelation orcs elves Ally").contains("[chat Steve] Relation must be 'ally', 'enemy' or 'neutral'"));
    assertEquals("neutral", FactionRelationsData.get(Game.level()).getRelation("orcs", "elves"));
  }
}
