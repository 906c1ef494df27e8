/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {

    /**
     * The player whose client runs in this process (the integrated server's own), or null on a
     * dedicated server: the host sets it when that client connects.
     */
    public static ServerPlayer localClient;

    /** The version a client's channel is offered by a server that lacks the channel. */
    public static final String ABSENT = "ABSENT";

    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        SimpleChannel channel = new SimpleChannel(name, version, clientAccepts, serverAccepts);
        CHANNELS.add(channel);
        return channel;
    }

    public static Predicate<String> acceptMissingOr(String version) {
        return v -> version.equals(v) || ABSENT.equals(v);
    }

    /**
     * The handshake as this process's client joins a server that runs this build's channels, or
     * none of them: false when a side refuses what the other offers.
     */
    public static boolean handshake(boolean serverHasChannels) {
        for (SimpleChannel channel : CHANNELS) {
            if (!channel.accepts(serverHasChannels)) {
                return false;
            }
        }
        return true;
    }
}
