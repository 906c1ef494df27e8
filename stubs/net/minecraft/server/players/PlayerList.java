/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();

    /** The online players; the host adds and removes them as they log in and out. */
    public List<ServerPlayer> m_11314_() {
        return players;
    }
}
