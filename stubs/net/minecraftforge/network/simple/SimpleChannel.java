/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of messages by id. Each message is written to bytes, its id first, and read back
 * before its handler runs, as it would be on the far side of a connection.
 */
public class SimpleChannel {

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version,
                         Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    /** Whether the client takes the server's side of this channel, and the server the client's. */
    public boolean accepts(boolean serverHasChannel) {
        if (!serverHasChannel) {
            return clientAccepts.test(NetworkRegistry.ABSENT);
        }
        // Both ends run this build, so each is offered its own version.
        return clientAccepts.test(version.get()) && serverAccepts.test(version.get());
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        if (byId.putIfAbsent(id, message) != null || byType.putIfAbsent(type, message) != null) {
            throw new IllegalArgumentException(name + ": message " + id + " or " + type + " registered twice");
        }
    }

    /** From this process's client to the server. */
    public <M> void sendToServer(M msg) {
        receiveFrom(NetworkRegistry.localClient, msg);
    }

    /** A message from the client of {@code sender} reaches the server. */
    public <M> void receiveFrom(ServerPlayer sender, M msg) {
        deliver(msg, sender);
    }

    /** Reaches the target players whose client runs in this process; the others' lie elsewhere. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        for (ServerPlayer player : target.players()) {
            if (player == NetworkRegistry.localClient) {
                deliver(msg, null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.id());
        out.encoder().accept(msg, buf);

        Message<Object> in = (Message<Object>) byId.get(buf.m_130242_());
        Object received = in.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(received, () -> context);
        if (!context.isHandled()) {
            throw new IllegalStateException(name + ": message " + in.id() + " left unhandled");
        }
    }
}
