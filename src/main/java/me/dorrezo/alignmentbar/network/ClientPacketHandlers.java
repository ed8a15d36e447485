/*
 * Client-side reactions to alignment data: storing a player's value, selecting the first known
 * faction, and showing floating text for changes to the selected faction. Both handlers drop
 * faction ids that FactionManager's registry on the client does not hold.
 */
package me.dorrezo.alignmentbar.network;

import java.util.UUID;

import me.dorrezo.alignmentbar.client.FloatingTextHandler;
import me.dorrezo.alignmentbar.data.ClientAlignmentData;
import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ClientPacketHandlers {
    public static void handleAlignmentValue(UUID playerId, String factionId, float newValue) {
        Faction faction = Faction.FactionManager.getFactionById(factionId);
        if (faction == null) return;

        ClientAlignmentData.setAlignment(playerId, factionId, newValue);

        // The first known faction a value arrives for becomes the selected one when none is
        // selected yet.
        if (ClientAlignmentData.getSelectedFaction() == null) {
            ClientAlignmentData.setSelectedFaction(factionId);
        }
    }

    public static void handleFloatingText(String factionId, float delta, Vec3 pos) {
        Faction faction = Faction.FactionManager.getFactionById(factionId);
        if (faction == null) return;

        String selectedId = ClientAlignmentData.getSelectedFaction();
        if (selectedId != null && selectedId.equals(factionId)) {
            // The int cast truncates toward zero and keeps the sign: 5.7 gives "+5 Name", -3.2
            // gives "-3 Name", 0.4 gives "+0 Name" and 0 gives "0 Name".
            String text = (delta > 0 ? "+" : "") + (int) delta + " " + faction.getName();
            int color = faction.getColor();
            FloatingTextHandler.addFloatingText(pos, text, color);
        }
    }

    /**
     * Uses the same -9999 marker as AlignmentSyncPacket. The value branch applies to the local
     * player, falling back to UUID(0, 0) when there is none.
     */
    public static void handleAlignmentSync(String factionId, float delta, double x, double y, double z) {
        if (y == -9999.0) {
            handleAlignmentValue(getLocalPlayerUUID(), factionId, delta);
        } else {
            handleFloatingText(factionId, delta, new Vec3(x, y, z));
        }
    }

    private static UUID getLocalPlayerUUID() {
        Player player = Minecraft.m_91087_().f_91074_;
        return player != null ? player.m_20148_() : new UUID(0, 0);
    }

}
