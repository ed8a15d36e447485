/*
 * Sends the whole faction list to the client as one JSON string. handle rebuilds FactionManager's
 * registry from it, then invalidates the renderer's faction cache so later rendering reads the new
 * factions.
 */
package me.dorrezo.alignmentbar.network;

import java.util.function.Supplier;

import me.dorrezo.alignmentbar.client.AlignmentRenderer;
import me.dorrezo.alignmentbar.faction.Faction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FactionDataSyncPacket {
    private final String jsonData;

    public FactionDataSyncPacket(String jsonData) {
        this.jsonData = jsonData;
    }

    public static void encode(FactionDataSyncPacket pkt, FriendlyByteBuf buf) {
        // Write and read use the same limit, 1048576, so any payload the encoder accepts is within
        // what the decoder accepts.
        buf.m_130072_(pkt.jsonData, 1048576);
    }

    public static FactionDataSyncPacket decode(FriendlyByteBuf buf) {
        String json = buf.m_130136_(1048576);
        return new FactionDataSyncPacket(json);
    }

    public static void handle(FactionDataSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // loadFromJsonString clears the registry first, so factions missing from the payload
            // disappear on the client.
            Faction.FactionManager.loadFromJsonString(pkt.jsonData);
            AlignmentRenderer.invalidateFactionsCache();
        });
        ctx.get().setPacketHandled(true);
    }
}
