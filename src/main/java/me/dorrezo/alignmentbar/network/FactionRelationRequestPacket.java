/*
 * Carries one faction id from client to server to ask for that faction's relations. The server
 * looks them up in FactionRelationsData for the sender's level and replies to the same player with
 * a FactionRelationsPacket.
 */
package me.dorrezo.alignmentbar.network;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FactionRelationRequestPacket {
    private final String factionId;

    public FactionRelationRequestPacket(String factionId) {
        this.factionId = factionId;
    }

    public static void encode(FactionRelationRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.factionId);
    }

    public static FactionRelationRequestPacket decode(FriendlyByteBuf buf) {
        return new FactionRelationRequestPacket(buf.m_130277_());
    }

    /**
     * getSender is null when no player sent the packet, e.g. when it arrives on the client, and
     * then nothing is looked up. The lookup runs inside enqueueWork, on the main thread rather
     * than the network thread.
     */
    public static void handle(FactionRelationRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                ServerLevel level = player.m_284548_();
                FactionRelationsData data = FactionRelationsData.get(level);
                Map<String, String> relations = data.getRelations(msg.factionId);
                FactionRelationsPacket.sendToClient(player, msg.factionId, relations);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
