/*
 * On login, gives a player with no stored alignments a score of 0 for every defined faction. Then
 * sends that player one alignment packet per faction with the stored values.
 */
package me.dorrezo.alignmentbar.event;

import java.util.UUID;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.AlignmentSyncPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alignmentbar")
public class ModEvents {

  @SubscribeEvent
  public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer player)) return;
    ServerLevel level = player.m_284548_();
    AlignmentSavedData data = AlignmentSavedData.get(level);
    UUID playerId = player.m_20148_();

    // If no alignment set for player, set all factions to 0
    if (data.getAllAlignments(playerId).isEmpty()) {
      for (Faction faction : Faction.FactionManager.getAllFactions()) {
        data.setAlignment(playerId, faction.getId(), 0f);
      }
      data.m_77762_();
    }

    // Always sync TO the joining player for all factions
    for (Faction faction : Faction.FactionManager.getAllFactions()) {
      float alignment = data.getAlignment(playerId, faction.getId());
      AlignmentSyncPacket.sendToClient(player, playerId, faction.getId(), alignment);
    }
  }
}
