/*
 * Writes an AlignmentSavedData to NBT and reads it back, checking that alignments, unlocked ranks
 * and pledges survive, while a player whose only rank was set and then cleared comes back with no
 * ranks and no pledge.
 */
package me.dorrezo.alignmentbar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class SavedDataTest {
  @Test
  void alignmentsRanksAndPledgesSurviveASaveAndEmptyOnesAreDropped() {
    UUID a = new UUID(0, 1), onlyPledged = new UUID(0, 2), cleared = new UUID(0, 3);
    AlignmentSavedData data = new AlignmentSavedData();
    data.setAlignment(a, "orcs", 12.5f);
    data.setUnlockedRank(a, "orcs", "grunt");
    data.setPledgedFaction(a, "orcs");
    data.setPledgedFaction(onlyPledged, "elves");
    data.setUnlockedRank(cleared, "orcs", "boss");
    // Setting the rank to null removes it, so this player holds nothing by save time.
    data.setUnlockedRank(cleared, "orcs", null);

    AlignmentSavedData read = AlignmentSavedData.load(data.m_7176_(new CompoundTag()));
    assertEquals(12.5f, read.getAlignment(a, "orcs"));
    assertEquals(Map.of("orcs", "grunt"), read.getAllUnlockedRanks(a));
    assertEquals("orcs", read.getPledgedFaction(a));
    assertEquals("elves", read.getPledgedFaction(onlyPledged));
    // A pledge on its own stores no alignment entries.
    assertTrue(read.getAllAlignments(onlyPledged).isEmpty());
    assertTrue(read.getAllUnlockedRanks(cleared).isEmpty());
    assertNull(read.getPledgedFaction(cleared));
  }
}
