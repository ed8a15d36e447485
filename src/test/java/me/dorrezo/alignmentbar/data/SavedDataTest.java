package me.dorrezo.alignmentbar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.Game;
import me.dorrezo.alignmentbar.network.FactionRelationsData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

class SavedDataTest {
  @Test
  void alignmentsRanksAndPledgesSurviveASaveAndEmptyOnesAreDropped() {
    UUID a = new UUID(0, 1), onlyPledged = new UUID(0, 2), cleared = new UUID(0, 3);
    AlignmentSavedData data = new AlignmentSavedData();
    data.setAlignment(a, "orcs", 12.5f);
    data.setUnlockedRank(a, "orcs", "grunt");
    data.setUnlockedRank(a, "elves", "");
    data.setPledgedFaction(a, "orcs");
    data.setPledgedFaction(onlyPledged, "elves");
    data.setUnlockedRank(cleared, "orcs", "boss");
    data.setUnlockedRank(cleared, "orcs", null);

    AlignmentSavedData read = AlignmentSavedData.load(data.m_7176_(new CompoundTag()));
    assertEquals(12.5f, read.getAlignment(a, "orcs"));
    assertEquals(Map.of("orcs", "grunt"), read.getAllUnlockedRanks(a));
    assertEquals("orcs", read.getPledgedFaction(a));
    assertEquals("elves", read.getPledgedFaction(onlyPledged));
    assertTrue(read.getAllAlignments(onlyPledged).isEmpty());
    assertTrue(read.getAllUnlockedRanks(cleared).isEmpty());
    assertNull(read.getPledgedFaction(cleared));

    read.setPledgedFaction(a, "");
    assertNull(AlignmentSavedData.load(read.m_7176_(new CompoundTag())).getPledgedFaction(a));
  }

  @Test
  void relationsAreOneWaySurviveASaveAndAllyIsReadFirst() {
    Game.run();
    FactionRelationsData data = new FactionRelationsData();
    data.setRelation("orcs", "elves", "ENEMY");
    data.setRelation("elves", "orcs", "ally");
    data.setRelation("elves", "_template_faction", "enemy");
    data.setRelation("elves", "_template_faction", "friend");

    FactionRelationsData read = FactionRelationsData.load(data.m_7176_(new CompoundTag()));
    assertEquals("enemy", read.getRelation("orcs", "elves"));
    assertEquals("ally", read.getRelation("elves", "orcs"));
    assertEquals(Map.of("_template_faction", "neutral", "orcs", "ally"), read.getRelations("elves"));

    CompoundTag both = new CompoundTag();
    for (String key : new String[] { "Allies", "Enemies" }) {
      ListTag list = new ListTag();
      list.add(StringTag.m_129297_("elves"));
      CompoundTag byFaction = new CompoundTag();
      byFaction.m_128365_("orcs", list);
      both.m_128365_(key, byFaction);
    }
    assertEquals("ally", FactionRelationsData.load(both).getRelation("orcs", "elves"));
  }
}
