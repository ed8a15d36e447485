/*
 * Carries one faction's relation map to a client. encode writes the faction id, the entry count
 * and each key/value pair, and decode reads them back in that order. handle passes the result to
 * ClientRelationsData.setRelations inside the queued work, and sendToClient sends it to a single
 * player over PacketHandler.INSTANCE.
 */
package me.dorrezo.alignmentbar.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class FactionRelationsPacket {
    private final String factionId;
    private final Map<String, String> relations;

    public FactionRelationsPacket(String factionId, Map<String, String> relations) {
        this.factionId = factionId;
        this.relations = relations;
    }

    public static void encode(FactionRelationsPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.factionId);
        // The count goes before the pairs so decode knows how many key/value reads to make, and
        // the field order here must match decode exactly.
        buf.m_130130_(msg.relations.size());
        for (Map.Entry<String, String> entry : msg.relations.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.m_130070_(entry.getValue());
        }
    }

    public static FactionRelationsPacket decode(FriendlyByteBuf buf) {
        String factionId = buf.m_130277_();
        int size = buf.m_130242_();
        Map<String, String> relations = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the first read becomes the key and the
            // second the value.
            relations.put(buf.m_130277_(), buf.m_130277_());
        }
        return new FactionRelationsPacket(factionId, relations);
    }

    public static void handle(FactionRelationsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientRelationsData.setRelations(msg.factionId, msg.relations);
        });
        ctx.get().setPacketHandled(true);
    }

    public static void sendToClient(ServerPlayer player, String factionId, Map<String, String> relations) {
        PacketHandler.INSTANCE.sendTo(new FactionRelationsPacket(factionId, relations),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
