package me.dorrezo.alignmentbar.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import me.dorrezo.alignmentbar.Game;
import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class PacketCodecTest {
  private static final NetworkEvent.Context TO_CLIENT = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);

  @Test
  void factionDefinitionsSurviveTheJsonAndTheSyncPacket() {
    Game.run();
    String json = Faction.FactionManager.getAllFactionsAsJson();
    FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
    FactionDataSyncPacket.encode(new FactionDataSyncPacket(json), buf);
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
}
