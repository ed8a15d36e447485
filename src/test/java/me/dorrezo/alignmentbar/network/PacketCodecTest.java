/*
 * Round-trips the three sync packets through a FriendlyByteBuf with encode, decode and handle, and
 * checks the client state they leave. Faction definitions go out as JSON and must come back with
 * every field. A null pledge must clear the client's pledge. An alignment packet either sets a
 * stored value or shows floating text, and only when it is handled as arriving on the client.
 */
package me.dorrezo.alignmentbar.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import me.dorrezo.alignmentbar.Game;
import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class PacketCodecTest {
  /**
   * Handling with this direction makes the client-side branch of each handler run.
   */
  private static final NetworkEvent.Context TO_CLIENT = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);

  @Test
  void factionDefinitionsSurviveTheJsonAndTheSyncPacket() {
    Game.run();
    String json = Faction.FactionManager.getAllFactionsAsJson();
    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
    FactionDataSyncPacket.encode(new FactionDataSyncPacket(json), buf);
    // Emptying the manager before handling shows the faction data checked below came from the
    // packet, not from the earlier load.
    Faction.FactionManager.loadFromJsonString("[]");

    FactionDataSyncPacket.handle(FactionDataSyncPacket.decode(buf), () -> TO_CLIENT);

    Faction f = Faction.FactionManager.getFactionById("_template_faction");
    assertEquals("Template Faction", f.getName());
    assertEquals(0x3366FF, f.getColor());
    assertEquals("example-region", f.getRegion());
    assertEquals("alignmentbar:textures/gui/factions/_template_faction.png", f.getLogoPath().toString());
    assertEquals(5, f.getRanks().size());
    assertEquals(175f, f.getRanks().get(3).requiredAlignment);
    assertEquals("minecraft:golden_apple", f.getRanks().get(3).reward.get("item").getAsString());
    assertEquals("Example Enemy Swordsman", f.getEnemies().get(1).customName);
    assertEquals("minecraft:villager", f.getAllies().get(0).entityType.toString());
  }

  @Test
  void aMissingPledgeTravelsAsAnEmptyString() {
    UUID id = new UUID(7, 7);
    // The client starts pledged to orcs, so the null pledge can be seen to clear it.
    ClientAlignmentData.setPledgedFaction(id, "orcs");
    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
    SyncPledgedFactionPacket.encode(new SyncPledgedFactionPacket(id, null), buf);
    SyncPledgedFactionPacket.handle(SyncPledgedFactionPacket.decode(buf), () -> TO_CLIENT);
    assertNull(ClientAlignmentData.getPledgedFaction(id));
  }

  /** y = -9999 carries a value; any other y a floating text, for the selected faction only, truncated. */
  @Test
  void anAlignmentPacketIsAValueOrAFloatingText() {
    Game.hud("Orcs");
    UUID id = new UUID(8, 8);
    receive(new AlignmentSyncPacket(id, "orcs", 12.5f, 0, -9999, 0), NetworkDirection.PLAY_TO_CLIENT);
    assertEquals(12.5f, ClientAlignmentData.getAlignment(id, "orcs"));
    // The same kind of packet marked as going to the server leaves client data alone, so 12.5
    // stays.
    receive(new AlignmentSyncPacket(id, "orcs", 99f, 0, -9999, 0), NetworkDirection.PLAY_TO_SERVER);
    assertEquals(12.5f, ClientAlignmentData.getAlignment(id, "orcs"));

    // -2.7 shows as -2 and 0.4 as +0: the fraction is dropped and a non-negative value gets a
    // plus; the elves text never appears because Orcs is selected.
    receive(new AlignmentSyncPacket(id, "orcs", -2.7f, 1, 70, 1), NetworkDirection.PLAY_TO_CLIENT);
    receive(new AlignmentSyncPacket(id, "orcs", 0.4f, 1, 70, 1), NetworkDirection.PLAY_TO_CLIENT);
    receive(new AlignmentSyncPacket(id, "elves", 5f, 1, 70, 1), NetworkDirection.PLAY_TO_CLIENT);
    String frame = Game.run("render");
    assertTrue(frame.contains("text3d \"-2 Orcs\""));
    assertTrue(frame.contains("text3d \"+0 Orcs\""));
    assertFalse(frame.contains("text3d \"+5 Elves\""));
    Game.run("tick 41");
  }

  /**
   * Encodes into a fresh buffer and decodes from it, so each packet goes through the same byte
   * round trip as on the network before it is handled in the given direction.
   */
  private static void receive(AlignmentSyncPacket packet, NetworkDirection direction) {
    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
    AlignmentSyncPacket.encode(packet, buf);
    AlignmentSyncPacket.handle(AlignmentSyncPacket.decode(buf), () -> new NetworkEvent.Context(direction, null));
  }
}
