// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Messages by id. Every message is encoded with its id; the local player's copy is decoded and handled at
 * once, other players' are printed.
 */
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.putIfAbsent(id, new Message<>(id, type, encoder, decoder, handler)) != null) {
            throw new IllegalArgumentException("Message id " + id + " is already registered");
        }
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        if (connection.isLocal()) {
            receive(encode(message), new NetworkEvent.Context(direction, null));
        } else {
            System.out.println("[packet -> " + connection.getPlayer().m_36316_().getName() + "] " + message.getClass().getSimpleName());
        }
    }

    /** From the local client to its integrated server, with the local player as sender. */
    public <M> void sendToServer(M message) {
        Connection loopback = Minecraft.m_91087_().f_91074_.connection;
        receive(encode(message), new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, loopback.getPlayer()));
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> registered = (Message<M>) byId.values().stream().filter(m -> m.type() == message.getClass())
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(registered.id());
        registered.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        Message<M> registered = (Message<M>) byId.get(buf.m_130242_());
        // The handler runs on the sending thread before the send call returns, whereas Forge
        // decodes and handles packets later on a network thread.
        registered.handler().accept(registered.decoder().apply(buf), () -> context);
        if (!context.isHandled()) System.out.println("[network] " + registered.type().getSimpleName() + " was not handled");
    }
}
