/*
 * Builds the mod's one network channel and registers each message type on it with a numeric id
 * taken from a shared counter. Ids follow call order, so both sides must register the same types
 * in the same order, and inserting or moving a registration shifts every later id.
 */
package me.dorrezo.alignmentbar.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    public static final String PROTOCOL_VERSION = "1.0";
    /**
     * Both version checks accept only the exact string 1.0, so a peer reporting 1.1 is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("alignmentbar", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * The counter is never reset, so a second call to register would hand out ids from 7 onward.
     */
    private static int id = 0;
    /**
     * Post-increment returns the current value and then bumps it: the first call yields 0 and the
     * second yields 1.
     */
    public static int nextId() { return id++; }

    public static void register() {
        System.out.println("[AlignmentBar] Registering packets...");
        // Traced through nextId, AlignmentSyncPacket gets 0, FactionRelationsPacket 1,
        // FactionDataSyncPacket 2, and so on up to PledgeAnimationPacket at 6.
        INSTANCE.registerMessage(
            nextId(),
            AlignmentSyncPacket.class,
            AlignmentSyncPacket::encode,
            AlignmentSyncPacket::decode,
            AlignmentSyncPacket::handle
        );
        INSTANCE.registerMessage(
                nextId(),
                FactionRelationsPacket.class,
                FactionRelationsPacket::encode,
                FactionRelationsPacket::decode,
                FactionRelationsPacket::handle
        );
        INSTANCE.registerMessage(
                nextId(),
                FactionDataSyncPacket.class,
                FactionDataSyncPacket::encode,
                FactionDataSyncPacket::decode,
                FactionDataSyncPacket::handle
        );
        INSTANCE.registerMessage(
                nextId(),
                FactionRelationRequestPacket.class,
                FactionRelationRequestPacket::encode,
                FactionRelationRequestPacket::decode,
                FactionRelationRequestPacket::handle
        );
        INSTANCE.registerMessage(
                nextId(),
                PledgeFactionPacket.class,
                PledgeFactionPacket::encode,
                PledgeFactionPacket::decode,
                PledgeFactionPacket::handle
                );
        INSTANCE.registerMessage(
                nextId(),
                SyncPledgedFactionPacket.class,
                SyncPledgedFactionPacket::encode,
                SyncPledgedFactionPacket::decode,
                SyncPledgedFactionPacket::handle
        );
        INSTANCE.registerMessage(
                nextId(),
                PledgeAnimationPacket.class,
                PledgeAnimationPacket::encode,
                PledgeAnimationPacket::decode,
                PledgeAnimationPacket::handle
        );
    }
}
