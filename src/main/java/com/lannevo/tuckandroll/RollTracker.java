package com.lannevo.tuckandroll;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared server-side state: which players currently have a roll armed and when
 * that expires.
 *
 * Uses a monotonic tick counter (advanced by {@link #tickServer}) instead of
 * world game-time.
 */
public final class RollTracker {

    /** uuid -> tick (server ticks) at which the roll window closes */
    private static final Map<UUID, Long> ARMED = new ConcurrentHashMap<>();

    /**
     * Counts from 0 on each run. Deadlines passed to arm, isArmed, consume and pollExpired have to
     * come from serverTicks() to be comparable.
     */
    private static volatile long serverTicks = 0L;

    private RollTracker() {}

    public static void tickServer() {
        serverTicks++;
    }

    public static long serverTicks() {
        return serverTicks;
    }

    /** Arm a roll for {@code currentTick + ROLL_WINDOW_TICKS}. */
    public static void arm(UUID player, long currentTick) {
        // Re-arming overwrites the previous deadline. Armed at tick 1000, the window stays live
        // through tick 1120.
        ARMED.put(player, currentTick + TuckAndRoll.ROLL_WINDOW_TICKS);
    }

    public static void disarm(UUID player) {
        ARMED.remove(player);
    }

    public static boolean isArmed(UUID player, long currentTick) {
        Long until = ARMED.get(player);
        // The check is inclusive, so the deadline tick itself still counts as armed.
        return until != null && currentTick <= until;
    }

    /**
     * Consume the armed roll: true if it was live. Clears the entry either way
     * (a stale entry that's already past its window is just dropped).
     */
    public static boolean consume(UUID player, long currentTick) {
        Long until = ARMED.get(player);
        if (until == null) {
            return false;
        }
        ARMED.remove(player);
        return currentTick <= until;
    }

    /**
     * Drop the player's entry if its window has closed. Returns true only when
     * it just expired, so the caller can sync the disarm down to trackers.
     */
    public static boolean pollExpired(UUID player, long currentTick) {
        Long until = ARMED.get(player);
        if (until == null) {
            return false;
        }
        if (currentTick > until) {
            ARMED.remove(player);
            return true;
        }
        return false;
    }

    public static Iterable<Map.Entry<UUID, Long>> entries() {
        // This is a live view of the map, not a copy, so removing through it removes the armed
        // roll.
        return ARMED.entrySet();
    }
}
