/*
 * Suggests every loaded faction id, read from the faction manager on each request, for the
 * faction, source and target arguments of /alignment and /factionrelation.
 */
package me.dorrezo.alignmentbar.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.commands.CommandSourceStack;

public class FactionIdSuggestions {
    public static final SuggestionProvider<CommandSourceStack> FACTION_IDS =
            (commandContext, suggestionsBuilder) -> {
                for (Faction faction : Faction.FactionManager.getAllFactions()) {
                    suggestionsBuilder.suggest(faction.getId());
                }
                return suggestionsBuilder.buildFuture();
            };
}
