/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

/** A server as far as the mod sees it: its players. */
public class MinecraftServer {

    private final PlayerList players = new PlayerList();

    public PlayerList m_6846_() {
        return players;
    }
}
