package com.lannevo.tuckandroll;

/**
 * The pure math behind the roll. No Minecraft classes here, so the animation
 * curves live in exactly one place.
 */
public final class RollAnimation {

    /**
     * TUCK_PITCH is the lean at full curl and also the pitch the landing starts from and returns
     * to before easing upright.
     */
    public static final float TUCK_PITCH     = 0.85f; // ~48 deg forward-over tuck
    public static final float IMPACT_SQUASH  = 0.18f; // squash amount on the landing pulse

    // The first 72% of the landing is the forward roll; the last 28% eases
    // the pitch back to upright.
    public static final float ROLL_END       = 0.72f;

    private RollAnimation() {}

    /** Forward lean while curled, scaled by the tuck amount. */
    public static float tuckPitch(float tuck01) {
        return TUCK_PITCH * clamp01(tuck01);
    }

    /**
     * Forward pitch for the whole landing, as a full tumble.
     *   0 .. ROLL_END : a full forward revolution (the roll itself), easing in/out
     *   ROLL_END .. 1 : eases from the tuck pitch back to upright
     */
    public static float landingPitch(float p) {
        p = clamp01(p);
        if (p < ROLL_END) {
            // Runs from TUCK_PITCH, the airborne end pose, to TUCK_PITCH + 2π, the same angle one
            // turn later. At 18 ticks the roll takes about 13 of them.
            return TUCK_PITCH + easeInOut(p / ROLL_END) * (float) (Math.PI * 2.0); // one full flip
        }
        float t = (p - ROLL_END) / (1f - ROLL_END);
        // Starts at TUCK_PITCH, which looks the same as the 2π-offset end of the roll, and reaches
        // 0 at p = 1.
        return TUCK_PITCH * (1f - easeInOut(t));
    }

    /** Fully curled for the first 65% of the landing, then eases back out. */
    public static float landingCurl(float p) {
        p = clamp01(p);
        if (p < 0.65f) {
            return 1f;
        }
        return 1f - easeInOut((p - 0.65f) / 0.35f);
    }

    /** Landing-pulse squash, full at impact, zero by ~22%. */
    public static float impactSquash(float p) {
        p = clamp01(p);
        float squashEnd = 0.22f;
        if (p > squashEnd) {
            return 0f;
        }
        // Linear fall-off: p = 0.11 gives 0.5.
        return 1f - (p / squashEnd);
    }

    public static float easeInOut(float x) {
        x = clamp01(x);
        // Both halves give 0.5 at x = 0.5. x = 0.25 gives 0.125 and x = 0.75 gives 0.875.
        return x < 0.5f ? 2f * x * x : 1f - (float) Math.pow(-2f * x + 2f, 2) / 2f;
    }

    public static float clamp01(float x) {
        return x < 0f ? 0f : (x > 1f ? 1f : x);
    }

    public static float lerp(float k, float a, float b) {
        // k is clamped, so the result never leaves the range from a to b.
        return a + clamp01(k) * (b - a);
    }
}
