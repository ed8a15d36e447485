/*
 * Server-side tests drive the shared launched game through commands and player actions, then check
 * the printed log lines and the state in AlignmentSavedData, FactionRelationsData and the client
 * stores. Each packet sent to a player prints a '[packet -> name] Type' line, so counting those
 * lines measures sync traffic. State carries over between tests, so most tests reset or set the
 * values they rely on first. job04 and job13 restart the server, which saves the world and rejoins
 * Steve and Alex.
 */
package me.dorrezo.alignmentbar;

import static me.dorrezo.alignmentbar.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.ClientRelationsData;
import me.dorrezo.alignmentbar.network.FactionRelationRequestPacket;
import me.dorrezo.alignmentbar.network.FactionRelationsData;
import me.dorrezo.alignmentbar.network.PacketHandler;
import me.dorrezo.alignmentbar.network.PledgeFactionPacket;
import me.dorrezo.alignmentbar.npc.FactionUnitCapProvider;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The server-side jobs of JOBS.md, one test each, driven through the launcher. */
class ServerJobsTest {
  /**
   * Offline-player ids that match the keys the server stores for Steve and Alex.
   */
  static final UUID STEVE = Game.uuid("Steve");
  static final UUID ALEX = Game.uuid("Alex");

  /**
   * Looked up again on each call through Game.level(), which starts the game on first use.
   */
  static AlignmentSavedData data() {
    return AlignmentSavedData.get(Game.level());
  }

  @Test
  void job01_loadRegistersPacketsAndConfigScaffoldsAndLoadsFactions() {
    Game.run();
    // Seven packets took ids 0 to 6, once.
    assertEquals(7, PacketHandler.nextId());
    // The template faction, its logo and the example region icon exist beside the two factions
    // Game writes.
    assertTrue(Files.exists(Path.of("config/alignmentbar/factions/_template_faction.json")));
    assertTrue(Files.exists(Path.of("config/alignmentbar/faction_logos/_template_faction.png")));
    assertTrue(Files.exists(Path.of("config/alignmentbar/regions/example-region/icon.png")));
    assertNotNull(Faction.FactionManager.getFactionById("_template_faction"));
    assertEquals("Orcs", Faction.FactionManager.getFactionById("orcs").getName());
    // Each loaded faction's region gets a lower-case folder: Mordor becomes mordor, Lorien becomes
    // lorien.
    assertTrue(Files.isDirectory(Path.of("config/alignmentbar/regions/mordor/images")));
    assertTrue(Files.isDirectory(Path.of("config/alignmentbar/regions/lorien/images")));
  }

  @Test
  void job02_joinerGetsZerosAndEverythingElseAndRespawnResyncs() {
    // Bob joins with permission 0 and gets zero with each of the three factions.
    String out = Game.run("join Bob 0");
    assertEquals(Map.of("_template_faction", 0f, "orcs", 0f, "elves", 0f), data().getAllAlignments(Game.uuid("Bob")));
    assertEquals(1, count(out, "[packet -> Bob] FactionDataSyncPacket"));
    assertEquals(3, count(out, "[packet -> Bob] SyncPledgedFactionPacket"));
    assertEquals(3, count(out, "[packet -> Bob] FactionRelationsPacket"));
    // 3 players x 3 factions, then the joiner's own 3 again.
    assertEquals(12, count(out, "[packet -> Bob] AlignmentSyncPacket"));

    String resync = Game.run("respawn Bob", "travel Bob");
    // Respawn plus travel sends Bob 18 alignment syncs and 6 relation packets, two rounds of 3 x 3
    // = 9 and 3.
    assertEquals(18, count(resync, "[packet -> Bob] AlignmentSyncPacket"));
    assertEquals(6, count(resync, "[packet -> Bob] FactionRelationsPacket"));
  }

  @Test
  void job03_killScoresFactionsAndTellsNearbyPlayers() {
    // After the reset, a pillager kill adds 1 to the template faction and nothing to orcs. A
    // villager kill, listed among orcs enemies, later adds 1 to orcs and leaves the template
    // faction at 1.
    Game.run("/alignment reset Steve", "/factionrelation orcs _template_faction enemy");
    // Alex is moved 50 blocks away for the first kill and back to 3 blocks before the second.
    Game.player("Alex").setPos(new Vec3(50, 64, 0));
    String out = Game.run("kill Steve minecraft:pillager");
    Game.player("Alex").setPos(new Vec3(3, 64, 0));

    assertEquals(1f, data().getAlignment(STEVE, "_template_faction"));
    assertEquals(0f, data().getAlignment(STEVE, "orcs"));
    // Alex, 50 blocks away, gets the new value but not the floating text (32 blocks); 3 blocks away, both.
    assertEquals(1, count(out, "[packet -> Alex] AlignmentSyncPacket"));
    assertEquals(0f, ClientAlignmentData.getAlignment(STEVE, "orcs"));
    assertEquals(1f, ClientAlignmentData.getAlignment(STEVE, "_template_faction"));
    assertEquals(2, count(Game.run("kill Steve minecraft:pillager"), "[packet -> Alex] AlignmentSyncPacket"));

    Game.run("kill Steve minecraft:villager");
    assertEquals(1f, data().getAlignment(STEVE, "_template_faction"));
    assertEquals(1f, data().getAlignment(STEVE, "orcs"));
  }

  @Test
  void job04_rankUnlocksAndThePledgedFactionRewards() {
    Game.restart(); // Steve's inventory starts empty.
    // Pledged to elves and set to 0, one skeleton kill (an elves enemy) reaches Scout's
    // requirement of 1 and gives a bow.
    Game.run("/alignment reset Steve", "/alignment pledge elves Steve", "/alignment elves Steve set 0");
    assertTrue(Game.run("kill Steve minecraft:skeleton").contains("[chat Steve] You received: Bow"));
    // The bow took one of the 36 slots; with none free, the next reward is dropped.
    Inventory inventory = Game.player("Steve").m_150109_();
    ItemStack sword = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft:iron_sword")), 1);
    // The loop fills the inventory one sword at a time. A count of 35 shows the bow was the only
    // item, and the full inventory makes the later reward drop.
    int free = 0;
    while (inventory.m_36054_(sword)) free++;
    assertEquals(35, free);

    // From 174, one pillager kill reaches 175, which is expected to unlock Champion. Its two
    // golden apples then drop because the inventory is full.
    Game.run("/alignment reset Steve", "/alignment pledge _template_faction Steve", "/alignment _template_faction Steve set 174");
    String out = Game.run("kill Steve minecraft:pillager");
    assertTrue(out.contains("[Ranks] Steve promoted to Champion in Template Faction"));
    assertTrue(out.contains("[sound Steve] minecraft:entity.player.levelup"));
    assertTrue(out.contains("[chat Steve] §6[Alignment] You have been promoted to §eChampion§6 in §bTemplate Faction§6!"));
    assertTrue(out.contains("[command] title Steve title {\"text\":\"Champion\",\"color\":\"gold\"}"));
    assertTrue(out.contains("[chat Steve] You received: Golden Apple"));
    assertTrue(out.contains("[drop Steve] 2 Golden Apple"));
    assertEquals("champion", data().getUnlockedRank(STEVE, "_template_faction"));

    // A command reward runs at permission 4, even for Alex (permission 0).
    Game.run("/factionrelation elves orcs neutral", "/alignment reset Alex", "/alignment pledge elves Alex");
    // Pledging sets elves to 100 and the skeleton kill adds 1, which reaches Warden's 101. Its
    // command reward turns the just-set neutral relation back to enemy.
    String command = Game.run("kill Alex minecraft:skeleton");
    assertTrue(command.contains("[chat Alex] Set relation from 'elves' to 'orcs' as 'enemy'"));
    assertEquals("enemy", FactionRelationsData.get(Game.level()).getRelation("elves", "orcs"));
  }

  @Test
  void job05_viewPrintsAPlayersAlignment() {
    Game.run("/alignment orcs Steve set 7");
    // Viewing needs no permission, so Alex at permission 0 can read Steve's 7.
    String out = Game.run("as Alex /alignment view orcs Steve");
    assertTrue(out.contains("[chat Alex] Steve has 7.0 alignment with Orcs"));
  }

  @Test
  void job06_setAndAddNeedPermission2() {
    assertTrue(Game.run("/alignment orcs Alex set 10").contains("[chat Steve] Set Alex's alignment with Orcs to 10"));
    assertTrue(Game.run("/alignment orcs Alex add -3").contains("[chat Steve] Adjusted Alex's alignment with Orcs by -3 (now 7.0)"));
    // Alex's set is rejected as an unknown command, so the earlier 10 - 3 = 7 stands.
    assertTrue(Game.run("as Alex /alignment orcs Alex set 99").contains("[chat Alex] Unknown or incomplete command"));
    assertEquals(7f, data().getAlignment(ALEX, "orcs"));
  }

  @Test
  void job07_resetClearsAlignmentsRanksAndPledge() {
    // The pillager is named Hero, which the orcs enemies list names, so Steve goes from 2 to 3 and
    // unlocks Boss at its requirement of 3.
    Game.run("/alignment pledge orcs Steve", "/alignment orcs Steve set 2", "kill Steve minecraft:pillager Hero");
    assertEquals("boss", data().getUnlockedRank(STEVE, "orcs"));
    String out = Game.run("/alignment reset Steve");
    assertTrue(out.contains("[chat Steve] Reset all alignments, ranks, and pledge for Steve"));
    assertEquals(Map.of("_template_faction", 0f, "orcs", 0f, "elves", 0f), data().getAllAlignments(STEVE));
    assertTrue(data().getAllUnlockedRanks(STEVE).isEmpty());
    assertNull(data().getPledgedFaction(STEVE));
    assertNull(ClientAlignmentData.getPledgedFaction(STEVE));
    // Resetting another player needs a permission Alex lacks.
    assertTrue(Game.run("as Alex /alignment reset Steve").contains("[chat Alex] Unknown or incomplete command"));
  }

  @Test
  void job08_pledgeSets100ZeroesTheOthersSyncsAndAnimates() {
    // Alex's 40 with elves is zeroed by the pledge, which puts orcs at 100.
    Game.run("/alignment elves Alex set 40");
    String out = Game.run("/alignment pledge orcs Alex");
    assertEquals(100f, data().getAlignment(ALEX, "orcs"));
    assertEquals(0f, data().getAlignment(ALEX, "elves"));
    assertEquals("orcs", data().getPledgedFaction(ALEX));
    assertEquals("orcs", ClientAlignmentData.getPledgedFaction(ALEX));
    assertTrue(out.contains("[packet -> Alex] PledgeAnimationPacket"));
    assertTrue(out.contains("[chat Alex] §b[Pledge] You are now pledged to Orcs."));
    assertTrue(out.contains("[chat Steve] Pledged Alex to Orcs and set alignment to 100 (others reset to 0)."));
  }

  @Test
  void job09_factionRelationListSetAndSuggestions() {
    // Setting orcs toward the template faction first keeps the expected map to exactly these two
    // entries.
    Game.run("/factionrelation orcs _template_faction neutral");
    assertTrue(Game.run("/factionrelation orcs elves ally").contains("[chat Steve] Set relation from 'orcs' to 'elves' as 'ally'"));
    assertEquals(Map.of("_template_faction", "neutral", "elves", "ally"), ClientRelationsData.getRelations("orcs"));
    String list = Game.run("/factionrelation list orcs");
    assertTrue(list.contains("[chat Steve] Relations for 'orcs': "));
    assertTrue(list.contains("elves=ally"));
    assertTrue(Game.run("/factionrelation list bogus").contains("[chat Steve] Unknown faction id: bogus"));
    assertTrue(Game.run("as Alex /factionrelation list orcs").contains("[chat Alex] Unknown or incomplete command"));

    // Completion at the first argument lists 'list' and the faction ids. After two faction ids it
    // lists the three relation values.
    String tab = Game.run("tab /factionrelation ", "tab /factionrelation orcs elves ");
    assertTrue(tab.contains("[tab] list, "));
    assertTrue(tab.contains("orcs") && tab.contains("elves") && tab.contains("_template_faction"));
    assertTrue(tab.contains("[tab] ally, enemy, neutral"));
  }

  @Test
  void job10_pledgeRequestNeedsAlignment100() {
    // At 99 the pledge request changes nothing and prints nothing; one more point reaches 100, and
    // elves' 30 is then reset to 0.
    Game.run("/alignment reset Steve", "/alignment elves Steve set 30", "/alignment orcs Steve set 99");
    assertEquals("", Game.output(() -> PledgeFactionPacket.sendToServer("orcs")));
    assertNull(data().getPledgedFaction(STEVE));

    Game.run("/alignment orcs Steve add 1");
    String out = Game.output(() -> PledgeFactionPacket.sendToServer("orcs"));
    assertTrue(out.contains("[chat Steve] §b[Pledge] You are now pledged to Orcs. All other alignments have been reset."));
    // Alex is sent the two resets as well.
    assertEquals(2, count(out, "[packet -> Alex] AlignmentSyncPacket"));
    assertEquals("orcs", data().getPledgedFaction(STEVE));
    assertEquals(0f, data().getAlignment(STEVE, "elves"));
    assertEquals("orcs", ClientAlignmentData.getPledgedFaction(STEVE));
  }

  @Test
  void job11_relationRequestIsAnsweredWithTheFactionsRelations() {
    Game.run("/factionrelation elves _template_faction enemy");
    // The client's elves relations are cleared first, so equality proves the request brought the
    // server's map back.
    ClientRelationsData.setRelations("elves", Map.of());
    Game.output(() -> PacketHandler.INSTANCE.sendToServer(new FactionRelationRequestPacket("elves")));
    assertEquals(FactionRelationsData.get(Game.level()).getRelations("elves"), ClientRelationsData.getRelations("elves"));
    assertEquals("enemy", ClientRelationsData.getRelations("elves").get("_template_faction"));
  }

  @Test
  void job12_factionMobsTargetHostilePlayersAndEnemyMobs() {
    // With Steve at -1 toward the template faction and neutral relations both ways, the faction's
    // Guard targets him in survival but not in creative.
    Game.run("/alignment _template_faction Steve set -1", "/alignment orcs Steve set 0", "/factionrelation orcs _template_faction neutral",
        "/factionrelation _template_faction orcs neutral");
    assertTrue(FactionUnitCapProvider.CAP.isRegistered());
    // A creative player is never a target.
    assertFalse(Game.run("gamemode Steve creative", "spawn minecraft:villager Guard", "tick").contains("[target] Guard -> Steve"));
    assertTrue(Game.run("gamemode Steve survival", "tick").contains("[target] Guard -> Steve"));
    LivingEntity guard = Game.level().getLivingEntities().stream()
        .filter(e -> e.m_7755_().getString().equals("Guard")).findFirst().orElseThrow();
    assertEquals("_template_faction", guard.getCapability(FactionUnitCapProvider.CAP).resolve().orElseThrow().getFactionId());

    // At 0 Steve is no longer expected as a target. Making orcs hostile to the template faction
    // makes the Guard and Grok, a zombie listed among orcs allies, target each other.
    Game.run("/alignment _template_faction Steve set 0", "/factionrelation orcs _template_faction enemy");
    String out = Game.run("spawn minecraft:zombie Grok", "tick");
    assertTrue(out.contains("[target] Guard -> Grok"));
    assertTrue(out.contains("[target] Grok -> Guard"));
    // Being the last to hurt the guard makes Alex its target.
    guard.setLastHurtByMob(Game.player("Alex"));
    assertTrue(Game.run("tick").contains("[target] Guard -> Alex"));
  }

  @Test
  void job13_alignmentsRanksPledgesAndRelationsSurviveARestart() {
    // One skeleton kill at elves 0 gives Alex Scout, then the orcs pledge sets 100 and the add
    // makes 105. All of these must be read back after the restart.
    Game.run("/alignment reset Alex", "/alignment elves Alex set 0", "kill Alex minecraft:skeleton",
        "/alignment pledge orcs Alex", "/alignment orcs Alex add 5", "/factionrelation _template_faction elves ally");
    Game.restart();
    assertEquals(105f, data().getAlignment(ALEX, "orcs"));
    assertEquals("scout", data().getUnlockedRank(ALEX, "elves"));
    assertEquals("orcs", data().getPledgedFaction(ALEX));
    assertEquals("ally", FactionRelationsData.get(Game.level()).getRelation("_template_faction", "elves"));
    assertTrue(Game.run("/alignment view orcs Alex").contains("Alex has 105.0 alignment with Orcs"));
  }
}
