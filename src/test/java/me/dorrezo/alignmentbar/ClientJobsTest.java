/*
 * Client-side tests drive the one shared launched game through Game.run and assert on the printed
 * frame, chat, action-bar and packet lines. Frames are read as plain text, so the positions,
 * texture ids and colours in the expected strings must match exactly. The game and its faction
 * registry persist across tests in the JVM. For that reason, tests that swap the client registry
 * with syncFactions restore the server's JSON in a finally block. Several tests reach screens
 * through openDetail, which depends on the faction screen layout.
 */
package me.dorrezo.alignmentbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.ClientRelationsData;
import me.dorrezo.alignmentbar.network.FactionDataSyncPacket;
import me.dorrezo.alignmentbar.network.FactionRelationsData;
import me.dorrezo.alignmentbar.screen.FactionDetailScreen;
import me.dorrezo.alignmentbar.screen.FactionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

/** The client-side jobs of JOBS.md, one test each, driven through the launcher. */
class ClientJobsTest {
  /**
   * Derived the way Game.uuid derives offline-player ids, so it matches the key the server stores
   * for Steve.
   */
  static final UUID STEVE = Game.uuid("Steve");

  /** Replaces the client's faction registry, as the server's definitions packet does. */
  static void syncFactions(String json) {
    // The handler is called directly with a to-client context that has no connection, so nothing
    // crosses the network. The JSON replaces the whole client list, as the empty-list case in
    // job14 shows.
    FactionDataSyncPacket.handle(new FactionDataSyncPacket(json),
        () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
  }

  /** Opens the faction screen and presses the detail button of the first faction of the region. */
  static String openDetail(String region) {
    // Key G opens the faction screen, and the header is then found by its '▼ region' label, so the
    // region must currently be expanded.
    Game.run("key G");
    AbstractWidget header = Minecraft.m_91087_().screen.children().stream()
        .filter(w -> w.m_6035_().getString().equals("▼ " + region)).findFirst().orElseThrow();
    // The click lands at a fixed offset from the header's position, which the helper relies on to
    // hit the first faction's detail button.
    return Game.run("click " + (header.m_252754_() + 214) + " " + (header.m_252907_() + 26));
  }

  @Test
  void job14_hudBarSwitchesFadesAndMovesUnderABossBar() {
    // A positive alignment is drawn with a leading plus sign, so 42 becomes '+42.0' under the
    // faction name.
    Game.run("/alignment orcs Steve set 42");
    // Game.hud cycles with RIGHT until Orcs shows, so the test does not depend on which faction
    // the bar started on.
    String frame = Game.hud("Orcs");
    assertTrue(frame.contains("blit alignmentbar:textures/gui/alignment.png at 311,4 uv 0,14 size 232x14 color 0.67,0.13,0.13,1.00 blend"));
    assertTrue(frame.contains("text \"Orcs\" at 415,20 #FFFFFFFF"));
    assertTrue(frame.contains("text \"+42.0\" at 412,32 #FF55FF55"));

    // RIGHT moves the bar off Orcs; the 210 ms sleep before LEFT matches the pause Game.hud leaves
    // between switches.
    assertFalse(Game.run("hold RIGHT", "render", "release RIGHT").contains("text \"Orcs\" at 415,20"));
    assertTrue(Game.run("sleep 210", "hold LEFT", "render", "release LEFT").contains("text \"Orcs\" at 415,20"));

    // Lifted within 300 ms of the last frame with a boss bar: frames are retried in case of a pause.
    Game.run("bossbar on", "render");
    boolean lifted = false;
    // Up to ten tries of 150 ms, about 1.5 s, for the name to appear 24 pixels lower, at y 44
    // instead of 20.
    for (int i = 0; i < 10 && !lifted; i++) lifted = Game.run("sleep 150", "render").contains("text \"Orcs\" at 415,44");
    // The boss bar is turned off before the assertion, so a failure does not leave it on for later
    // tests.
    Game.run("bossbar off");
    assertTrue(lifted);
    // 400 ms without a boss bar is longer than the 300 ms window, so the name is back at y 20.
    assertTrue(Game.run("sleep 400", "render").contains("text \"Orcs\" at 415,20"));

    // While TAB is held the alignment texture is not drawn at all; 250 ms after release it is
    // back.
    assertFalse(Game.run("hold TAB", "sleep 250", "render", "release TAB").contains("alignment.png"));
    assertTrue(Game.run("sleep 250", "render").contains("text \"Orcs\" at 415,20"));

    // The server registry's JSON is kept so the finally block can put it back on the client.
    String json = Faction.FactionManager.getAllFactionsAsJson();
    List<Faction> all = new ArrayList<>();
    Faction.FactionManager.getAllFactions().forEach(all::add);
    // Selects the last faction of the current registry, the one that disappears once the
    // single-faction list arrives.
    Game.hud(all.get(all.size() - 1).getName());
    syncFactions("[{\"id\":\"f1\",\"name\":\"F1\",\"color\":\"#FFFFFF\",\"region\":\"r1\"}]");
    try {
      // The last of three was shown; of one left, that one is.
      assertTrue(Game.onHud(Game.run("render"), "F1"));
      syncFactions("[]");
      // An empty registry draws the fallback text at the top-left instead of the bar.
      assertTrue(Game.run("render").contains("[frame] text \"No factions loaded\" at 4,4 #00FF0000"));
    } finally {
      syncFactions(json);
    }
  }

  @Test
  void job15_floatingTextRisesAboveTheKilledMobFor40Ticks() {
    Game.hud("Template Faction");
    // Steve kills a pillager, which scores for the template faction, and the 3D text is expected
    // with that faction's name.
    String out = Game.run("kill Steve minecraft:pillager", "render");
    assertTrue(out.contains("[frame] text3d \"+1 Template Faction\" at "), out);
    assertTrue(out.contains("#FF3366FF"));
    // The text is still drawn after 40 ticks and is gone after one more, which pins its lifetime
    // exactly.
    assertTrue(Game.run("tick 40", "render").contains("text3d \"+1 Template Faction\""));
    assertFalse(Game.run("tick", "render").contains("text3d \"+1 Template Faction\""));
  }

  @Test
  void job16_otherPlayersShowTheirAlignmentAndPledgeLogo() {
    // Alex is pledged to the template faction and set to 12, so above his head Steve's client
    // should draw '12.0' and the pledge logo.
    Game.run("/alignment pledge _template_faction Alex", "/alignment _template_faction Alex set 12");
    String on = Game.hud("Template Faction");
    assertTrue(on.contains("[frame] text3d \"12.0\" at "));
    String logo = "[frame] quads alignmentbar:faction_flags/_template_faction position_tex QUADS";
    // Two logo quads are drawn while head display is on, and one after H turns it off. Only one of
    // the two is therefore tied to the toggle.
    assertEquals(2, on.lines().filter(l -> l.startsWith(logo)).count());

    // The config file started it on.
    assertTrue(Game.run("key H").contains("[actionbar Steve] Alignment Above Head: OFF"));
    String off = Game.run("render");
    assertFalse(off.contains("text3d \"12.0\""));
    assertEquals(1, off.lines().filter(l -> l.startsWith(logo)).count());
    assertTrue(Game.run("key H").contains("Alignment Above Head: ON"));
    // With the toggle back on, an invisible Alex still gets no above-head value.
    assertFalse(Game.run("invisible Alex on", "render", "invisible Alex off").contains("text3d \"12.0\""));
  }

  @Test
  void job17_factionScreenGroupsByRegionCollapsesPagesAndOpensDetails() {
    Game.run();
    // Lorien's icon is overwritten with text that is not an image, and the screen is expected to
    // fall back to the bundled lorien.png texture.
    Game.write(Path.of("config/alignmentbar/regions/lorien/icon.png"), "not an image");
    String screen = Game.run("key G", "render");
    assertTrue(screen.contains("blit alignmentbar:textures/gui/regions/lorien.png"));
    assertTrue(screen.contains("text \"▼ Example-region\""));
    assertTrue(screen.contains("text \"▼ Mordor\""));
    // Example-region's scaffolded icon is a real image, so it is uploaded as a dynamic texture.
    assertTrue(screen.contains("blit minecraft:dynamic/region_icon_example-region_"));
    assertTrue(screen.contains("blit alignmentbar:textures/gui/regions/mordor.png"));
    // One '➤' per listed faction. Collapsing Mordor hides orcs and leaves two.
    assertEquals(3, screen.lines().filter(l -> l.startsWith("[frame] text \"➤\"")).count());

    String collapsed = Game.run("click ▼ Mordor", "render");
    assertTrue(collapsed.contains("text \"▶ Mordor\""));
    assertEquals(2, collapsed.lines().filter(l -> l.startsWith("[frame] text \"➤\"")).count());
    // Clicking again re-expands Mordor, which openDetail needs in order to find its ▼ header.
    Game.run("click ▶ Mordor");

    // The client's orcs relations are emptied first, so equality afterwards shows that opening the
    // detail screen fetched the server's relations.
    ClientRelationsData.setRelations("orcs", Map.of());
    openDetail("Mordor");
    assertInstanceOf(FactionDetailScreen.class, Minecraft.m_91087_().screen);
    assertEquals(FactionRelationsData.get(Game.level()).getRelations("orcs"), ClientRelationsData.getRelations("orcs"));

    String json = Faction.FactionManager.getAllFactionsAsJson();
    // Seven factions in seven regions: the first page holds six region headers, and Next > leads
    // to a page with the remaining one.
    StringBuilder seven = new StringBuilder("[");
    for (int i = 1; i <= 7; i++) {
      seven.append(i > 1 ? "," : "").append("{\"id\":\"f").append(i).append("\",\"name\":\"F").append(i)
          .append("\",\"color\":\"#FFFFFF\",\"region\":\"r").append(i).append("\"}");
    }
    syncFactions(seven + "]");
    try {
      String first = Game.run("key G", "render");
      assertTrue(first.contains("text \"Next >\""));
      assertEquals(6, first.lines().filter(l -> l.startsWith("[frame] text \"▼ R")).count());
      String second = Game.run("click Next >", "render");
      assertTrue(second.contains("text \"< Prev\""));
      assertEquals(1, second.lines().filter(l -> l.startsWith("[frame] text \"▼ R")).count());
    } finally {
      syncFactions(json);
      Game.run("key G");
    }
  }

  @Test
  void job18_detailScreenPagesScrollsAndPledges() {
    // Steve ends up pledged to the template faction with 50 toward orcs, below the 100 a pledge
    // needs.
    Game.run("/alignment reset Steve", "/alignment pledge _template_faction Steve", "/alignment orcs Steve set 50");
    openDetail("Mordor");
    // The orcs description is the 300 words 'w1' to 'w300', so the unscrolled view starts with 'w1
    // w2 '.
    assertTrue(Game.run("render").contains("text \"w1 w2 "));
    assertTrue(Game.run("scroll -1", "render").contains(" at 427,126") && !Game.run("render").contains("text \"w1 w2 "));
    // A drag on the scroll area brings the last word, w300, into view.
    assertTrue(Game.run("drag 558 200 300", "render").contains(" w300\" at 427,369"));

    // Each ▶ moves one page on: reputation, then ranks with Boss unlocked because 50 is at least
    // its 3, then relations. ◀ returns to ranks.
    assertTrue(Game.run("click ▶", "render").contains("text \"Reputation: 50.0\""));
    assertTrue(Game.run("click ▶", "render").contains("text \"Boss [Unlocked] (req 3)\""));
    assertTrue(Game.run("click ▶", "render").contains("text \"Template Faction: "));
    assertTrue(Game.run("click ◀", "render").contains("text \"Ranks / Titles\""));

    String refused = Game.run("click Pledge", "render");
    // At 50 the pledge is refused with a tooltip, and the client's pledge stays the template
    // faction.
    assertTrue(refused.contains("tooltip \"You need at least 100 alignment to pledge.\""));
    assertEquals("_template_faction", ClientAlignmentData.getPledgedFaction());

    // At 100, Pledge opens a confirmation. Cancel returns to the detail screen without pledging,
    // while Confirm pledges and resets the other alignments.
    Game.run("/alignment orcs Steve set 100", "render", "click Pledge");
    assertInstanceOf(ConfirmScreen.class, Minecraft.m_91087_().screen);
    assertTrue(Game.run("render").contains("text \"Switch pledge to Orcs?\""));
    Game.run("click Cancel");
    assertInstanceOf(FactionDetailScreen.class, Minecraft.m_91087_().screen);
    String confirmed = Game.run("click Pledge", "click Confirm");
    assertTrue(confirmed.contains("[chat Steve] §b[Pledge] You are now pledged to Orcs. All other alignments have been reset."));
    assertTrue(confirmed.contains("[chat Steve] ⚔ Steve has pledged allegiance to Orcs ⚔"));
    assertEquals("orcs", AlignmentSavedData.get(Game.level()).getPledgedFaction(STEVE));
    assertInstanceOf(FactionDetailScreen.class, Minecraft.m_91087_().screen);

    // Reopening orcs after the pledge, Pledge is refused because Steve is already pledged there;
    // Back returns to the faction list.
    openDetail("Mordor");
    assertTrue(Game.run("render", "click Pledge", "render").contains("tooltip \"You are already pledged to this faction.\""));
    Game.run("click Back");
    assertInstanceOf(FactionScreen.class, Minecraft.m_91087_().screen);
  }

  @Test
  void job19_pledgeAnimationPlaysSoundChatAndLogoOverlay() {
    String out = Game.run("/alignment pledge _template_faction Steve", "render");
    // The sound plays at Steve's position, 0 64 0. The regex accepts any screen position for the
    // 96x96 logo.
    assertTrue(out.contains("[sound] minecraft:ui.toast.challenge_complete (PLAYERS) at 0.0 64.0 0.0"));
    assertTrue(out.contains("[chat Steve] ⚔ Steve has pledged allegiance to Template Faction ⚔"));
    assertTrue(out.matches("(?s).*blit alignmentbar:faction_flags/_template_faction at \\d+,\\d+ uv 0,0 size 96x96.*"));
    assertTrue(out.contains("text \"⚔ Steve joins the Template Faction ⚔\""));
  }

  @Test
  void job20_clientDataFollowsThePackets() {
    // Each command's effect must reach the client stores: Steve's value, the relation map and
    // another player's pledge.
    Game.run("/alignment elves Steve set 33", "/factionrelation elves orcs enemy", "/alignment pledge elves Alex");
    assertEquals(33f, ClientAlignmentData.getAlignment("elves"));
    assertEquals("enemy", ClientRelationsData.getRelations("elves").get("orcs"));
    assertEquals("elves", ClientAlignmentData.getPledgedFaction(Game.uuid("Alex")));
    assertTrue(Game.hud("Elves").contains("text \"+33.0\""));
  }

  @Test
  void job21_clientConfigFileHoldsBothToggles() throws Exception {
    // Starting the game writes any missing keys into the client config, so both toggles and the
    // bar comment are expected.
    Game.run();
    String config = Files.readString(Path.of("config/alignmentbar-client.toml"));
    assertTrue(config.contains("showAlignmentAboveHeads = true"));
    assertTrue(config.contains("showAlignmentBar = true"));
    assertTrue(config.contains("#Toggle to show the Alignment Bar HUD in the middle of the screen"));

    // A fresh folder under the working directory, so the second launcher process sees only the
    // config written here.
    Path fresh = Files.createTempDirectory(Path.of("").toAbsolutePath(), "fresh");
    // Only showAlignmentBar = false is written, so no frame in that run may draw the alignment
    // texture. After H, the file is expected to hold the above-heads key set to false.
    Game.write(fresh.resolve("config/alignmentbar-client.toml"), "[alignment_display]\nshowAlignmentBar = false\n");
    String out = Game.launch(fresh, "join Steve 4", "join Alex 0", "render", "key H", "quit");
    assertTrue(out.contains("[join] Alex"), out);
    assertFalse(out.contains("alignment.png"));
    assertTrue(out.contains("[actionbar Steve] Alignment Above Head: ON"));
    assertTrue(Files.readString(fresh.resolve("config/alignmentbar-client.toml")).contains("showAlignmentAboveHeads = false"));
  }
}
