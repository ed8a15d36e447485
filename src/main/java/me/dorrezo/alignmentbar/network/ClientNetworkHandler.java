/*
 * Registers AlignmentSyncPacket on PacketHandler's channel with its encode, decode and handle
 * methods, under the id PacketHandler.nextId() returns.
 */
package me.dorrezo.alignmentbar.network;

public class ClientNetworkHandler {
    public static void register() {
        PacketHandler.INSTANCE.registerMessage(
                PacketHandler.nextId(),
                AlignmentSyncPacket.class,
                AlignmentSyncPacket::encode,
                AlignmentSyncPacket::decode,
                AlignmentSyncPacket::handle
        );
    }
}
