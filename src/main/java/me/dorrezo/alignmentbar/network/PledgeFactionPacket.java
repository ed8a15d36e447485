package me.dorrezo.alignmentbar.network;

import java.util.UUID;
import java.util.function.Supplier;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server pledge request. The sender supplies only the faction id, and every condition is
 * checked on the server.
 */
public class PledgeFactionPacket {
    private final String factionId;

    public PledgeFactionPacket(String factionId) {
        this.factionId = factionId;
    }

    // 1. Encoder - Called when sending the packet
    public static void encode(PledgeFactionPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.factionId);
    }

    // 2. Decoder - Called when receiving the packet
    public static PledgeFactionPacket decode(FriendlyByteBuf buf) {
        return new PledgeFactionPacket(buf.m_130277_());
    }

    // 3. Handler - Called when the packet is received
    public static void handle(PledgeFactionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet with no sending player is dropped.
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            UUID playerId = player.m_20148_();
            AlignmentSavedData data = AlignmentSavedData.get(level);
            Faction newFaction = Faction.FactionManager.getFactionById(msg.factionId);
            // An unknown id is ignored with no message to the sender.
            if (newFaction == null) return;

            // Must have >= 100% alignment with the pledged faction
            float alignment = data.getAlignment(playerId, newFaction.getId());
            // The threshold is inclusive, so 100.0 passes and 99.9 is dropped silently.
            if (alignment < 100f) {
                return;
            }

            // Change pledge: reset all OTHER faction alignments to 0
            // Every other faction drops to 0, including ones never aligned, even when re-pledging
            // to the current faction. Each reset is sent to every player in the level.
            for (Faction faction : Faction.FactionManager.getAllFactions()) {
                if (!faction.getId().equals(newFaction.getId())) {
                    data.setAlignment(playerId, faction.getId(), 0.0f);
                    for (ServerPlayer tracker : level.m_6907_()) {
                        AlignmentSyncPacket.sendToClient(tracker, playerId, faction.getId(), 0.0f);
                    }
                }
            }

            // The pledged faction's own alignment is left as is. The value synced below was read
            // before the resets.
            data.setPledgedFaction(playerId, newFaction.getId());

            data.m_77762_();

            // Sync pledged faction change to all players in the level
            for (ServerPlayer tracker : level.m_6907_()) {
                // Only players in the pledger's current level receive this, so players elsewhere
                // keep their previous value.
                PacketHandler.INSTANCE.sendTo(
                        new SyncPledgedFactionPacket(playerId, newFaction.getId()), // send string id
                        tracker.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT
                );
            }
            // Sync new faction alignment
            AlignmentSyncPacket.sendToClient(player, playerId, newFaction.getId(), alignment);

            player.m_213846_(Component.m_237113_(
                    "§b[Pledge] You are now pledged to " + newFaction.getName() + ". All other alignments have been reset."
            ));
        });
        // This is marked handled at once, before the queued work runs, whatever its checks decide.
        ctx.get().setPacketHandled(true);
    }

    // Client-to-server sender
    public static void sendToServer(String factionId) {
        PacketHandler.INSTANCE.sendToServer(new PledgeFactionPacket(factionId));
    }
}
