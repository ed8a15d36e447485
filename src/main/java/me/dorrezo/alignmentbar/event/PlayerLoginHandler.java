/*
 * Pushes faction and alignment state from the server to a client when it logs in, respawns or
 * changes dimension. Two separate handlers listen to the same login event. One sends the faction
 * definitions as JSON and the pledge of every player in the joiner's level. The other, like the
 * respawn and dimension handlers, calls syncAllAlignmentDataTo. That helper sends every level
 * player's score for every faction, then every faction's relation map, all read from the
 * recipient's current level.
 */
package me.dorrezo.alignmentbar.event;

import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.AlignmentSyncPacket;
import me.dorrezo.alignmentbar.network.FactionDataSyncPacket;
import me.dorrezo.alignmentbar.network.FactionRelationsData;
import me.dorrezo.alignmentbar.network.FactionRelationsPacket;
import me.dorrezo.alignmentbar.network.PacketHandler;
import me.dorrezo.alignmentbar.network.SyncPledgedFactionPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

@Mod.EventBusSubscriber(modid = "alignmentbar")
public class PlayerLoginHandler {

  @SubscribeEvent
  public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer sp))
      return;
    syncAllAlignmentDataTo(sp);
  }

  @SubscribeEvent
  public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer joiningPlayer))
      return;

    ServerLevel level = joiningPlayer.m_284548_();
    AlignmentSavedData data = AlignmentSavedData.get(level);

    // 1. Sync faction definitions
    String jsonData = Faction.FactionManager.getAllFactionsAsJson();
    PacketHandler.INSTANCE.sendTo(
        new FactionDataSyncPacket(jsonData),
        joiningPlayer.f_8906_.f_9742_,
        NetworkDirection.PLAY_TO_CLIENT);

    // 2. Sync the pledged factions of all players in this level
    for (ServerPlayer player : level.m_6907_()) {
      String pledgedFaction = data.getPledgedFaction(player.m_20148_());
      PacketHandler.INSTANCE.sendTo(
          new SyncPledgedFactionPacket(player.m_20148_(), pledgedFaction),
          joiningPlayer.f_8906_.f_9742_,
          NetworkDirection.PLAY_TO_CLIENT);
    }
  }

  /** Forge lifecycle hooks: resync on respawn and dimension change. */
  @SubscribeEvent
  public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer sp))
      return;
    syncAllAlignmentDataTo(sp);
  }

  @SubscribeEvent
  public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer sp))
      return;
    // The level is taken from the player when the handler runs, so data is read from the level the
    // player is in at that point.
    syncAllAlignmentDataTo(sp);
  }

  /**
   * Sends the alignment data of all players in the recipient's level and all
   * faction-faction relation data to the given client.
   */
  private static void syncAllAlignmentDataTo(ServerPlayer recipient) {
    ServerLevel level = recipient.m_284548_();
    AlignmentSavedData savedData = AlignmentSavedData.get(level);
    FactionRelationsData relationData = FactionRelationsData.get(level);

    // Sync alignments of all players in this level
    for (ServerPlayer trackedPlayer : level.m_6907_()) {
      UUID trackedId = trackedPlayer.m_20148_();
      for (Faction faction : Faction.FactionManager.getAllFactions()) {
        String factionId = faction.getId();
        float alignment = savedData.getAlignment(trackedId, factionId);
        AlignmentSyncPacket.sendToClient(recipient, trackedId, factionId, alignment);
      }
    }

    // Sync the relations of every faction
    for (Faction faction : Faction.FactionManager.getAllFactions()) {
      String factionId = faction.getId();
      // One relations packet per faction, after all alignment packets.
      Map<String, String> rel = relationData.getRelations(factionId);
      FactionRelationsPacket.sendToClient(recipient, factionId, rel);
    }
  }
}
