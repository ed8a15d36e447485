/*
 * Adjusts alignments when a player kills a living entity, then handles rank promotion, rewards and
 * updates to clients. For each defined faction, computeDeltaForKill scores the kill as +1, -1 or
 * 0. It uses the victim's faction id and FactionRelationsData, or the faction's mob matchers when
 * the victim has no faction. A nonzero delta is added through AlignmentSavedData, and the highest
 * rank newly reached is unlocked. If that rank is in the player's pledged faction, the player gets
 * a chat message, a title and the rank's reward. The new value is sent to the killer and to nearby
 * players, with floating text at the victim.
 */
package me.dorrezo.alignmentbar.event;

import java.util.List;
import java.util.UUID;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.faction.MobMatcher;
import me.dorrezo.alignmentbar.network.AlignmentSyncPacket;
import me.dorrezo.alignmentbar.network.FactionRelationsData;
import me.dorrezo.alignmentbar.npc.FactionUnitUtil;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alignmentbar")
public class AlignmentEvents {
  @SubscribeEvent
  public static void onLivingDeath(LivingDeathEvent event) {
    // Only deaths whose source resolves to a ServerPlayer count; any other killer ends the
    // handler.
    if (!(event.getSource().m_7639_() instanceof ServerPlayer player))
      return;
    LivingEntity killed = event.getEntity();
    ServerLevel level = player.m_284548_();
    AlignmentSavedData data = AlignmentSavedData.get(level);
    UUID playerId = player.m_20148_();

    // Detected once, before the faction loop, and reused for every faction; null means the victim
    // is not a faction unit.
    String targetFactionId = FactionUnitUtil.detectFactionId(killed);

    for (Faction faction : Faction.FactionManager.getAllFactions()) {
      float delta = computeDeltaForKill(level, faction, killed, targetFactionId);
      // Factions with a zero delta are skipped entirely: no save, rank check, packet or floating
      // text.
      if (delta != 0) {
        float newAlignment = data.addAlignment(playerId, faction.getId(), delta);
        data.m_77762_();

        // --- Rank progression ---
        String currentRankId = data.getUnlockedRank(playerId, faction.getId());
        // Keeps the last rank, in list order, whose requirement is met and which ranks above the
        // current one. With requirements 0, 10, 25, no current rank and a new score of 12, it
        // picks the 0 rank, then the 10 rank, and stops short of 25.
        Faction.Rank nextRank = null;
        for (Faction.Rank rank : faction.getRanks()) {
          // Only ranks above the current one are ever chosen, so a falling score never removes an
          // unlocked rank.
          if (newAlignment >= rank.requiredAlignment) {
            if (currentRankId == null || isHigherRank(faction, currentRankId, rank.id)) {
              nextRank = rank;
            }
          }
        }

        // The rank is stored, logged and announced with a sound for every faction; the chat
        // message, title and reward below happen only for the pledged faction.
        if (nextRank != null && (currentRankId == null || !currentRankId.equals(nextRank.id))) {
          data.setUnlockedRank(playerId, faction.getId(), nextRank.id);

          // Log promotion to server console
          System.out.println("[Ranks] " + player.m_36316_().getName() + " promoted to " +
              nextRank.name + " in " + faction.getName());

          // Play promotion sound
          player.m_5496_(SoundEvents.f_12275_, 1.0f, 1.0f);

          String pledgedFaction = data.getPledgedFaction(playerId);
          if (faction.getId().equals(pledgedFaction)) {
            // Show big notification
            player.m_213846_(Component.m_237113_("§6[Alignment] You have been promoted to §e"
                + nextRank.name
                + "§6 in §b" + faction.getName() + "§6!"));

            // Show gold rank title
            String titleJson = String.format("{\"text\":\"%s\",\"color\":\"gold\"}", nextRank.name);
            // Runs a title command that embeds the rank name as JSON text, aimed at the player by
            // name.
            player.f_8924_.m_129892_().m_230957_(
                player.m_20203_().m_81325_(4),
                "title " + player.m_36316_().getName() + " title " + titleJson);

            // Give rank reward
            giveRankReward(player, nextRank);
          }
        }

        // Sync alignment to client(s)
        AlignmentSyncPacket.sendToClient(player, playerId, faction.getId(), newAlignment);
        // The killer is skipped because it was already sent the update; other players pass only
        // when m_20280_ is under 64 * 64 = 4096.
        for (ServerPlayer other : level.m_6907_()) {
          if (other != player && other.m_20280_(player) < 64.0 * 64.0) {
            AlignmentSyncPacket.sendToClient(other, playerId, faction.getId(), newAlignment);
          }
        }

        // Floating alignment text above the killed entity
        Vec3 pos = killed.m_20182_().m_82520_(0, killed.m_20206_() + 0.5, 0);
        // The killer gets the floating text directly; sendToTrackingExcept covers other players
        // and leaves the killer out.
        AlignmentSyncPacket.sendFloatingTextTo(player, faction.getId(), delta, pos);
        AlignmentSyncPacket.sendToTrackingExcept(player, faction.getId(), delta, pos);
      }
    }
  }

  /**
   * Returns +1 for enemy kill, -1 for ally/own kill, 0 for neutral/unrelated.
   */
  private static float computeDeltaForKill(ServerLevel level, Faction faction, LivingEntity killed,
      String targetFactionId) {
    if (targetFactionId != null) {
      // Killing a unit of the faction itself always costs 1, whatever the relations say.
      if (faction.getId().equals(targetFactionId)) {
        return -1; // Own faction
      }
      FactionRelationsData relData = FactionRelationsData.get(level);
      String relation = relData.getRelation(faction.getId(), targetFactionId);
      // "neutral" and any unknown relation string both give 0.
      switch (relation) {
        case "enemy":
          return 1;
        case "ally":
          return -1;
        case "neutral":
        default:
          return 0;
      }
    } else {
      // Not a faction unit: fall back to the faction's mob matchers
      for (MobMatcher enemy : faction.getEnemies()) {
        if (enemy.matches(killed))
          return 1f;
      }
      for (MobMatcher ally : faction.getAllies()) {
        if (ally.matches(killed))
          return -1f;
      }
      return 0f;
    }
  }

  // Ranks are compared in list order (first = lowest)
  private static boolean isHigherRank(Faction faction, String currentRankId, String newRankId) {
    // Starting at -1 means an unknown current id makes any listed rank higher, while an unknown
    // new id is never higher. For example, with ranks [A, B, C], current B (1) and new C (2), the
    // result is true.
    int current = -1, next = -1;
    List<Faction.Rank> ranks = faction.getRanks();
    for (int i = 0; i < ranks.size(); i++) {
      if (ranks.get(i).id.equals(currentRankId))
        current = i;
      if (ranks.get(i).id.equals(newRankId))
        next = i;
    }
    return next > current;
  }

  // Gives ONLY the reward for this rank (not for all cumulative ranks).
  private static void giveRankReward(ServerPlayer player, Faction.Rank rank) {
    // A null reward is a silent no-op; a reward without "type" is logged and skipped.
    if (rank.reward == null) {
      return;
    }
    if (!rank.reward.has("type")) {
      System.out.println("[Ranks] Reward for " + rank.name + " is missing 'type' field.");
      return;
    }
    String type = rank.reward.get("type").getAsString();
    switch (type) {
      case "give_item":
        String itemId = rank.reward.get("item").getAsString();
        // "count" is optional and defaults to 1.
        int count = rank.reward.has("count") ? rank.reward.get("count").getAsInt() : 1;
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
        // Ids that resolve to null or to Items.f_41852_ grant nothing and are only logged.
        if (item != null && !item.equals(Items.f_41852_)) {
          ItemStack stack = new ItemStack(item, count);
          // m_36054_ shrinks the stack by what it inserts; what is left goes to m_36176_.
          if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
            player.m_36176_(stack, false);
          }
          // A fresh stack is built for the message, because stack may already have been shrunk by
          // insertion.
          player.m_213846_(Component.m_237113_("You received: " + new ItemStack(item, count).m_41611_().getString()));
        } else {
          System.out.println("[Ranks] Invalid item reward: " + itemId);
        }
        break;
      case "command":
        // The command string runs as written, with no substitution of the player's name.
        String command = rank.reward.get("command").getAsString();
        player.f_8924_.m_129892_().m_230957_(
            player.m_20203_().m_81325_(4), command);
        break;
      default:
        System.out.println("[Ranks] Unknown reward type: " + type);
        break;
    }
  }
}
