// Stand-in for the loader's class: a channel whose only connection leads to this process's server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    /** The connection's server-side player; the host sets it when the player logs in. */
    public static ServerPlayer connection;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Integer> indexes = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        byIndex.put(index, new Message<>(encoder, decoder, handler));
        indexes.put(type, index);
    }

    /** Writes the message's index and body, then reads them back as the server does. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        int index = indexes.get(message.getClass());
        buffer.m_130130_(index);
        ((Message<M>) byIndex.get(index)).encoder.accept(message, buffer);
        receive(buffer);
    }

    private <M> void receive(FriendlyByteBuf buffer) {
        @SuppressWarnings("unchecked")
        Message<M> received = (Message<M>) byIndex.get(buffer.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context(connection);
        // Runs the handler at once on the caller's thread; the loader handles packets on its
        // network thread.
        received.handler.accept(received.decoder.apply(buffer), () -> context);
    }
}
