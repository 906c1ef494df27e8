package com.lannevo.tuckandroll;

/**
 * Shared constants for Tuck & Roll. No loader-specific classes here.
 */
public final class TuckAndRoll {

    // ---- mod identity -------------------------------------------------------
    public static final String MOD_ID        = "tuckandroll";
    public static final String MOD_NAME      = "Tuck & Roll";
    public static final String MOD_VERSION   = "1.1.0";
    public static final String AUTHOR        = "Alex_Example";

    // ---- defaults -----------------------------------------------------------
    /** Ticks an armed roll stays live. */
    public static final int    ROLL_WINDOW_TICKS   = 120;

    /** Pure roll animation duration (ticks). 18 ~= 0.9s — a full, clean tumble. */
    public static final int    LANDING_ANIM_TICKS  = 18;

    /** Multiplier applied to fall damage on a successful roll (0.5 = half damage). */
    public static final double FALL_DAMAGE_MULTIPLIER = 0.50D;

    /** Max gap (ms) between the two sneak presses that count as a double-tap. */
    public static final long   DOUBLE_TAP_WINDOW_MS = 400L;

    /** Duration of the in-air pre-roll curl-in (ticks). 8 ~= 0.4s. */
    public static final int    TUCK_IN_TICKS       = 8;

    /**
     * ROLL_WINDOW_TICKS caps both the server's armed window and the client's airborne curl. At 20
     * ticks per second, 120 is 6 seconds. A multiplier of 0.50 turns 10 fall damage into 5.
     */
    private TuckAndRoll() {}
}
