/*
 * Registers the /alignment command tree: a view branch open to any source, and set, add, reset and
 * pledge branches that need permission level 2. Each change branch writes the per-player store
 * from AlignmentSavedData for the source's level and calls m_77762_ after its writes. It then
 * pushes the new values to each player in that level as AlignmentSyncPacket or
 * SyncPledgedFactionPacket messages so clients match the saved data. Faction ids are checked
 * against the loaded faction list before use, except in reset, which walks that list directly; a
 * failed check returns 0 and success returns 1.
 */
package me.dorrezo.alignmentbar.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;
import java.util.UUID;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.AlignmentSyncPacket;
import me.dorrezo.alignmentbar.network.PacketHandler;
import me.dorrezo.alignmentbar.network.PledgeAnimationPacket;
import me.dorrezo.alignmentbar.network.SyncPledgedFactionPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;

public class AlignmentCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The view, reset and pledge literals sit beside the faction argument branch under one
        // root. The permission check is placed on the faction branch and on reset and pledge, not
        // on the root, which leaves view usable by any source.
        dispatcher.register(
                Commands.m_82127_("alignment")
                        // /alignment view <faction> <player>
                        .then(Commands.m_82127_("view")
                                .then(Commands.m_82129_("faction", StringArgumentType.string()).suggests(FactionIdSuggestions.FACTION_IDS)
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                                    String factionId = StringArgumentType.getString(ctx, "faction");
                                                    Faction faction = Faction.FactionManager.getFactionById(factionId);
                                                    if (faction == null) {
                                                        ctx.getSource().m_81352_(Component.m_237113_("Unknown faction id: " + factionId));
                                                        return 0;
                                                    }
                                                    ServerLevel level = ctx.getSource().m_81372_();
                                                    AlignmentSavedData data = AlignmentSavedData.get(level);
                                                    // Read only: view neither saves nor syncs anything,
                                                    // and prints the stored float, so a value set as 25
                                                    // shows as 25.0.
                                                    float value = data.getAlignment(target.m_20148_(), factionId);

                                                    ctx.getSource().m_288197_(() ->
                                                            Component.m_237113_(target.m_36316_().getName()
                                                                    + " has " + value
                                                                    + " alignment with " + faction.getName()), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // /alignment <faction> <player> set/add <value> (admin)
                        .then(Commands.m_82129_("faction", StringArgumentType.string())
                                .suggests(FactionIdSuggestions.FACTION_IDS)
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82129_("value", IntegerArgumentType.integer())
                                                        .executes(ctx -> {
                                                            // Checked before the target or level are touched, so
                                                            // an unknown id changes nothing and returns 0.
                                                            String factionId = StringArgumentType.getString(ctx, "faction");
                                                            Faction faction = Faction.FactionManager.getFactionById(factionId);
                                                            if (faction == null) {
                                                                ctx.getSource().m_81352_(Component.m_237113_("Unknown faction id: " + factionId));
                                                                return 0;
                                                            }

                                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                                            // The command takes an integer, which is widened to
                                                            // a float when stored and synced: 25 becomes 25.0.
                                                            int value = IntegerArgumentType.getInteger(ctx, "value");
                                                            ServerLevel level = ctx.getSource().m_81372_();
                                                            AlignmentSavedData data = AlignmentSavedData.get(level);
                                                            data.setAlignment(target.m_20148_(), factionId, value);
                                                            data.m_77762_();
                                                            // Sends the new value to each player in the source's
                                                            // level, the target included, so each client's copy
                                                            // of the target's alignment matches the saved one.
                                                            syncAlignmentToEveryone(level, target.m_20148_(), factionId, value);

                                                            ctx.getSource().m_288197_(() ->
                                                                    Component.m_237113_("Set " + target.m_36316_().getName() + "'s alignment with "
                                                                            + faction.getName() + " to " + value), true);
                                                            return 1;
                                                        })
                                                )
                                        )
                                        .then(Commands.m_82127_("add")
                                                .then(Commands.m_82129_("value", IntegerArgumentType.integer())
                                                        .executes(ctx -> {
                                                            String factionId = StringArgumentType.getString(ctx, "faction");
                                                            Faction faction = Faction.FactionManager.getFactionById(factionId);
                                                            if (faction == null) {
                                                                ctx.getSource().m_81352_(Component.m_237113_("Unknown faction id: " + factionId));
                                                                return 0;
                                                            }

                                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                                            int delta = IntegerArgumentType.getInteger(ctx, "value");
                                                            ServerLevel level = ctx.getSource().m_81372_();
                                                            AlignmentSavedData data = AlignmentSavedData.get(level);
                                                            UUID id = target.m_20148_();
                                                            float current = data.getAlignment(id, factionId);
                                                            // Worked example: a current value of 42.5 and a
                                                            // delta of -10 give 32.5. No bounds are applied in
                                                            // this code, so repeated adds can move past 100 or
                                                            // below 0.
                                                            float updated = current + delta;
                                                            data.setAlignment(id, factionId, updated);
                                                            data.m_77762_();
                                                            // Clients receive the summed value, not the delta,
                                                            // so they overwrite rather than accumulate.
                                                            syncAlignmentToEveryone(level, id, factionId, updated);

                                                            ctx.getSource().m_288197_(() ->
                                                                    Component.m_237113_("Adjusted " + target.m_36316_().getName() + "'s alignment with "
                                                                            + faction.getName() + " by " + delta + " (now " + updated + ")"), true);
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                        )

                        // /alignment reset <player> (admin)
                        .then(Commands.m_82127_("reset")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                            ServerLevel level = ctx.getSource().m_81372_();
                                            AlignmentSavedData data = AlignmentSavedData.get(level);
                                            UUID id = target.m_20148_();

                                            // Reset all alignments
                                            for (Faction f : Faction.FactionManager.getAllFactions()) {
                                                // Only factions loaded now are zeroed; a value kept
                                                // under an id that is no longer loaded stays as it
                                                // was.
                                                data.setAlignment(id, f.getId(), 0f);
                                            }

                                            // Remove all ranks
                                            Map<String, String> ranks = data.getAllUnlockedRanks(id);
                                            if (!ranks.isEmpty()) {
                                                // Iterates a copy of the keys because
                                                // setUnlockedRank with null may remove entries. If
                                                // getAllUnlockedRanks returns the stored map itself,
                                                // walking it while removing would throw
                                                // ConcurrentModificationException.
                                                for (String factionId : Map.copyOf(ranks).keySet()) {
                                                    data.setUnlockedRank(id, factionId, null);
                                                }
                                            }

                                            // Remove pledge
                                            data.setPledgedFaction(id, null);

                                            // One call after all three kinds of change, before any
                                            // packet is sent.
                                            data.m_77762_();

                                            // The zeroed alignments and the cleared pledge go to
                                            // every player in the level.
                                            for (Faction f : Faction.FactionManager.getAllFactions()) {
                                                syncAlignmentToEveryone(level, id, f.getId(), 0f);
                                            }
                                            // Cleared ranks get no packet here; clients learn only
                                            // of the zeroed alignments and the null pledge.
                                            syncPledgeToEveryone(level, id, null);

                                            ctx.getSource().m_288197_(() ->
                                                    Component.m_237113_("Reset all alignments, ranks, and pledge for " + target.m_36316_().getName()), true);
                                            return 1;
                                        })
                                )
                        )

                        // /alignment pledge <faction> <player> (admin)
                        .then(Commands.m_82127_("pledge")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("faction", StringArgumentType.string()).suggests(FactionIdSuggestions.FACTION_IDS)
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(ctx -> {
                                                    String factionId = StringArgumentType.getString(ctx, "faction");
                                                    Faction faction = Faction.FactionManager.getFactionById(factionId);
                                                    if (faction == null) {
                                                        ctx.getSource().m_81352_(Component.m_237113_("Unknown faction id: " + factionId));
                                                        return 0;
                                                    }
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                                    ServerLevel level = ctx.getSource().m_81372_();
                                                    AlignmentSavedData data = AlignmentSavedData.get(level);
                                                    UUID id = target.m_20148_();

                                                    // Set selected faction alignment to 100, others to 0
                                                    data.setAlignment(id, factionId, 100f);
                                                    for (Faction f : Faction.FactionManager.getAllFactions()) {
                                                        // The skip keeps the loop from overwriting the 100
                                                        // just written for the pledged faction.
                                                        if (!f.getId().equals(factionId))
                                                            data.setAlignment(id, f.getId(), 0f);
                                                    }
                                                    // Set pledged faction
                                                    data.setPledgedFaction(id, factionId);
                                                    data.m_77762_();

                                                    // Sync alignments to every player in the level
                                                    for (ServerPlayer sp : level.m_6907_()) {
                                                        AlignmentSyncPacket.sendToClient(sp, id, factionId, 100f);
                                                        for (Faction f : Faction.FactionManager.getAllFactions()) {
                                                            if (!f.getId().equals(factionId))
                                                                AlignmentSyncPacket.sendToClient(sp, id, f.getId(), 0f);
                                                        }
                                                    }

                                                    // Sync pledged faction to every player in the level
                                                    syncPledgeToEveryone(level, id, factionId);
                                                    // Play pledge animation
                                                    PacketHandler.INSTANCE.sendTo(
                                                            new PledgeAnimationPacket(factionId),
                                                            target.f_8906_.f_9742_,
                                                            NetworkDirection.PLAY_TO_CLIENT);

                                                    ctx.getSource().m_288197_(() ->
                                                            Component.m_237113_("Pledged " + target.m_36316_().getName() + " to " + faction.getName()
                                                                    + " and set alignment to 100 (others reset to 0)."), true);
                                                    // The animation packet above went only to the
                                                    // target, and this message does too; §b is a chat
                                                    // formatting code applied to the text after it.
                                                    target.m_213846_(Component.m_237113_("§b[Pledge] You are now pledged to " + faction.getName() + "."));
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }

    /**
     * Sends one player's alignment with one faction to each player returned by level.m_6907_(), so
     * only the source's level is reached.
     */
    private static void syncAlignmentToEveryone(ServerLevel level, UUID playerId, String factionId, float value) {
        for (ServerPlayer sp : level.m_6907_()) {
            AlignmentSyncPacket.sendToClient(sp, playerId, factionId, value);
        }
    }

    /** The same reach for a pledge; a null faction means no pledge. */
    private static void syncPledgeToEveryone(ServerLevel level, UUID playerId, String factionId) {
        // A null factionId still builds a packet, which is how reset tells clients the pledge is
        // gone.
        for (ServerPlayer sp : level.m_6907_()) {
            PacketHandler.INSTANCE.sendTo(new SyncPledgedFactionPacket(playerId, factionId),
                    sp.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }
}
