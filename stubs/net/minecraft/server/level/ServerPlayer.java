/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** A player as the server holds it. */
public class ServerPlayer extends Player {

    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, int id, UUID uuid) {
        super(id, uuid);
        this.server = server;
    }
}
