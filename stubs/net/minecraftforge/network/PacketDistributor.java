/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Picks the players whose clients a server message goes to. */
public final class PacketDistributor<T> {

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    /** The player and each client that tracks them: on the stand-in, everyone on that server. */
    public static final PacketDistributor<ServerPlayer> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(player -> player.server.m_6846_().m_11314_());

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> subject) {
        return new PacketTarget(List.copyOf(targets.apply(subject.get())));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
