/*
 * Drives the client HUD through Game commands and checks two display rules: the alignment number
 * is shown with a sign and cut, not rounded, to one decimal, and switching factions with LEFT and
 * RIGHT wraps past either end of the faction list.
 */
package me.dorrezo.alignmentbar.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.dorrezo.alignmentbar.Game;
import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.faction.Faction;

import org.junit.jupiter.api.Test;

class HudRulesTest {
  @Test
  void valuesAreTruncatedToOneDecimal() {
    Game.hud("Orcs");
    // Each pair is a stored value and the text expected: 12.37 gives +12.3 and -3.46 gives -3.4,
    // so digits are dropped rather than rounded, and both 0.05 and -0.05 show 0.0 with no sign.
    String[][] shown = { { "12.37", "+12.3" }, { "-3.46", "-3.4" }, { "0.05", "0.0" }, { "-0.05", "0.0" } };
    for (String[] pair : shown) {
      AlignmentSavedData.get(Game.level()).setAlignment(Game.uuid("Steve"), "orcs", Float.parseFloat(pair[0]));
      String frame = Game.run("respawn Steve", "render");
      assertTrue(frame.lines().anyMatch(l -> l.startsWith("[frame] text \"" + pair[1] + "\" at ") && l.contains(",32 ")), pair[0]);
    }
  }

  @Test
  void theFactionIndexWrapsBothWays() {
    Game.run();
    List<String> names = new ArrayList<>();
    Faction.FactionManager.getAllFactions().forEach(f -> names.add(f.getName()));
    Game.hud(names.get(0));
    // From the first faction, LEFT must land on the last one; then RIGHT from the last must come
    // back to the first.
    assertTrue(Game.onHud(Game.run("hold LEFT", "render", "release LEFT"), names.get(names.size() - 1)));
    assertTrue(Game.onHud(Game.run("sleep 210", "hold RIGHT", "render", "release RIGHT"), names.get(0)));
  }
}
