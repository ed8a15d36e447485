/*
 * Carries one alignment number for a player and faction from server to client, plus a position. A
 * y of -9999 means value is that player's full alignment, which the client stores. Any other y
 * means value is a change, shown as floating text at (x, y, z). sendToClient builds the first
 * kind, and sendToTrackingExcept and sendFloatingTextTo build the second. encode, decode and
 * handle are the methods ClientNetworkHandler registers.
 */
package me.dorrezo.alignmentbar.network;

import java.util.UUID;
import java.util.function.Supplier;

import me.dorrezo.alignmentbar.data.ClientAlignmentData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class AlignmentSyncPacket {
    private final UUID playerId;
    private final String factionId;
    private final float value;
    private final double x;
    private final double y;
    private final double z;

    public AlignmentSyncPacket(UUID playerId, String factionId, float value, double x, double y, double z) {
        this.playerId = playerId;
        this.factionId = factionId;
        this.value = value;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Fields are written in the order decode reads them; moving one on either side alone shifts
     * every later field.
     */
    public static void encode(AlignmentSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.m_130070_(msg.factionId);
        buf.writeFloat(msg.value);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
    }

    public static AlignmentSyncPacket decode(FriendlyByteBuf buf) {
        UUID playerId = buf.m_130259_();
        String factionId = buf.m_130277_();
        float value = buf.readFloat();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        return new AlignmentSyncPacket(playerId, factionId, value, x, y, z);
    }

    /**
     * Acts only when the packet is received on the client. The plain-value branch writes straight
     * to ClientAlignmentData, so unlike ClientPacketHandlers.handleAlignmentValue it neither
     * checks the faction nor selects one. The packet is marked handled right away, before the
     * queued work runs.
     */
    public static void handle(AlignmentSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // y == -9999 marks a plain alignment value without a floating text position
                if (msg.y == -9999.0) {
                    ClientAlignmentData.setAlignment(msg.playerId, msg.factionId, msg.value);
                } else {
                    Vec3 pos = new Vec3(msg.x, msg.y, msg.z);
                    ClientPacketHandlers.handleFloatingText(msg.factionId, msg.value, pos);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Sends targetPlayerId's full value to one recipient. The target may be another player,
     * because the packet carries the id the value belongs to.
     */
    public static void sendToClient(ServerPlayer recipient, UUID targetPlayerId, String factionId, float fullValue) {
        sendToClient(recipient, targetPlayerId, factionId, fullValue, new Vec3(0, -9999, 0)); // Send alignment only
    }

    private static void sendToClient(ServerPlayer recipient, UUID targetPlayerId, String factionId, float fullValue, Vec3 pos) {
        AlignmentSyncPacket pkt = new AlignmentSyncPacket(targetPlayerId, factionId, fullValue, pos.f_82479_, pos.f_82480_, pos.f_82481_);
        PacketHandler.INSTANCE.sendTo(pkt, recipient.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    // Send alignment change to players in the same level within 32 blocks of pos, except the source player
    public static void sendToTrackingExcept(ServerPlayer sourcePlayer, String factionId, float delta, Vec3 pos) {
        UUID playerId = sourcePlayer.m_20148_();
        AlignmentSyncPacket pkt = new AlignmentSyncPacket(playerId, factionId, delta, pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Walks the players of the source player's level and sends the same packet object to each
        // one that passes the checks.
        sourcePlayer.m_9236_().m_6907_().forEach(p -> {
            if (p == sourcePlayer) return;
            // The threshold 32 * 32 = 1024 matches a 32-block radius compared as a squared
            // distance.
            if (p.m_20238_(pos) < 32 * 32) {
                PacketHandler.INSTANCE.sendTo(pkt, ((ServerPlayer)p).f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        });
    }

    /**
     * Sends a change to a single player with that player's own id and the position, so that
     * player's client shows floating text.
     */
    public static void sendFloatingTextTo(ServerPlayer player, String factionId, float delta, Vec3 pos) {
        UUID playerId = player.m_20148_();
        AlignmentSyncPacket pkt = new AlignmentSyncPacket(playerId, factionId, delta, pos.f_82479_, pos.f_82480_, pos.f_82481_);
        PacketHandler.INSTANCE.sendTo(pkt, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
