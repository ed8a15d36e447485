/*
 * Registers /factionrelation, with a permission level 2 requirement at its root so both branches
 * inherit the check. The list branch prints one faction's stored relation map and, when a player
 * ran it, sends that map to their client. The set branch validates the relation word and writes it
 * into FactionRelationsData for the source's level. It then rebroadcasts every loaded faction's
 * relations to every player in that level.
 */
package me.dorrezo.alignmentbar.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

import me.dorrezo.alignmentbar.faction.Faction;
import me.dorrezo.alignmentbar.network.FactionRelationsData;
import me.dorrezo.alignmentbar.network.FactionRelationsPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ModCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("factionrelation")
                        .requires(source -> source.m_6761_(2))

                        // /factionrelation list <source>
                        .then(Commands.m_82127_("list")
                                .then(Commands.m_82129_("source", StringArgumentType.string()).suggests(FactionIdSuggestions.FACTION_IDS)
                                        .executes(ctx -> {
                                            // The map is fetched before the id check but used only
                                            // once the id is known to belong to a loaded faction.
                                            String from = StringArgumentType.getString(ctx, "source");
                                            ServerLevel level = ctx.getSource().m_81372_();
                                            FactionRelationsData data = FactionRelationsData.get(level);
                                            Map<String, String> map = data.getRelations(from);
                                            // An id that no loaded faction has is unknown.
                                            if (Faction.FactionManager.getFactionById(from) == null) {
                                                ctx.getSource().m_81352_(Component.m_237113_("Unknown faction id: " + from));
                                                return 0;
                                            }
                                            // The map is printed through its toString, for example
                                            // {a=enemy, b=ally}.
                                            ctx.getSource().m_288197_(
                                                    () -> Component.m_237113_("Relations for '" + from + "': " + map), false);

                                            // Sync packet to client
                                            Entity sourceEntity = ctx.getSource().m_81373_();
                                            // Only a player source gets the packet; a source with
                                            // no player entity, such as the server console, gets
                                            // just the chat feedback.
                                            if (sourceEntity instanceof ServerPlayer sp) {
                                                FactionRelationsPacket.sendToClient(sp, from, map);
                                            }
                                            return 1;
                                        })
                                )
                        )

                        // /factionrelation <source> <target> <relation>
                        .then(Commands.m_82129_("source", StringArgumentType.string()).suggests(FactionIdSuggestions.FACTION_IDS)
                                .then(Commands.m_82129_("target", StringArgumentType.string()).suggests(FactionIdSuggestions.FACTION_IDS)
                                        .then(Commands.m_82129_("relation", StringArgumentType.word())
                                                .suggests((ctx, builder) -> {
                                                    builder.suggest("ally");
                                                    builder.suggest("enemy");
                                                    builder.suggest("neutral");
                                                    return builder.buildFuture();
                                                })
                                                .executes(ctx -> {
                                                    String from = StringArgumentType.getString(ctx, "source");
                                                    String to = StringArgumentType.getString(ctx, "target");
                                                    String rel = StringArgumentType.getString(ctx, "relation");
                                                    ServerLevel level = ctx.getSource().m_81372_();
                                                    FactionRelationsData data = FactionRelationsData.get(level);

                                                    // Any other word returns 0 before anything is stored
                                                    // or sent.
                                                    if (!(rel.equals("ally") || rel.equals("enemy") || rel.equals("neutral"))) {
                                                        ctx.getSource().m_81352_(Component.m_237113_("Relation must be 'ally', 'enemy' or 'neutral'"));
                                                        return 0;
                                                    }

                                                    // Source and target ids are passed as typed; only
                                                    // relations of factions the manager lists are
                                                    // rebroadcast below.
                                                    data.setRelation(from, to, rel);

                                                    // Sends every loaded faction's map, not just the
                                                    // changed one, so each client receives the full set
                                                    // after each change.
                                                    broadcastAllRelations(level);

                                                    ctx.getSource().m_288197_(() ->
                                                            Component.m_237113_("Set relation from '" + from + "' to '" + to + "' as '" + rel + "'"), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }

    /**
     * Sends one packet per player per loaded faction: 5 players and 4 factions make 20 packets. A
     * relation stored under an id the faction manager does not list is never sent from here.
     */
    private static void broadcastAllRelations(ServerLevel level) {
        FactionRelationsData data = FactionRelationsData.get(level);
        for (ServerPlayer sp : level.m_6907_()) {
            for (Faction f : Faction.FactionManager.getAllFactions()) {
                Map<String, String> rel = data.getRelations(f.getId());
                FactionRelationsPacket.sendToClient(sp, f.getId(), rel);
            }
        }
    }
}
