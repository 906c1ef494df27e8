package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.RollTracker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Server-side periodic work kept out of {@link ForgeCommonEvents}. */
public final class RollServerTick {

    private RollServerTick() {}

    public static void tick(MinecraftServer server) {
        // Advanced before polling, even with nobody online, so deadlines are compared against the
        // current tick.
        RollTracker.tickServer();

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) {
            return;
        }
        // Iterates a snapshot, so changes to the player list during the loop cannot disturb it.
        for (ServerPlayer player : new ArrayList<>(players)) {
            if (RollTracker.pollExpired(player.m_20148_(), RollTracker.serverTicks())) {
                // Server drops the pose when the window lapses; tell trackers
                // (and the player themselves) to unroll.
                RollNet.sendToTracking(player, player.m_19879_(), false);
            }
        }
    }
}
