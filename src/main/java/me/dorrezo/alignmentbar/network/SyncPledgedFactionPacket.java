/*
 * Sends a player's UUID and pledged faction id to a client, where handle stores them through
 * ClientAlignmentData.setPledgedFaction inside the queued work.
 */
package me.dorrezo.alignmentbar.network;

import java.util.UUID;
import java.util.function.Supplier;

import me.dorrezo.alignmentbar.data.ClientAlignmentData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncPledgedFactionPacket {
    private final UUID playerId;
    private final String factionId;

    public SyncPledgedFactionPacket(UUID playerId, String factionId) {
        this.playerId = playerId;
        this.factionId = factionId;
    }

    public static void encode(SyncPledgedFactionPacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.playerId);
        // A null faction id goes out as an empty string, and decode turns an empty string back
        // into null, so a cleared pledge survives the trip.
        buf.m_130070_(pkt.factionId == null ? "" : pkt.factionId);
    }

    public static SyncPledgedFactionPacket decode(FriendlyByteBuf buf) {
        // The UUID is written first, so it must be read before the string.
        UUID uuid = buf.m_130259_();
        String id = buf.m_130277_();
        return new SyncPledgedFactionPacket(uuid, id.isEmpty() ? null : id);
    }

    public static void handle(SyncPledgedFactionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientAlignmentData.setPledgedFaction(msg.playerId, msg.factionId));
        ctx.get().setPacketHandled(true);
    }
}
