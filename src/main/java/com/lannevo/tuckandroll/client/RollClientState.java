package com.lannevo.tuckandroll.client;

import com.lannevo.tuckandroll.RollAnimation;
import com.lannevo.tuckandroll.TuckAndRoll;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Client-side presentation state. Loader-agnostic: entries are created by the
 * local double-tap ({@link #beginRoll}) and the network sync packet
 * ({@link #setRolling}), and read through {@link #tuckAmount}, {@link #pitch}
 * and {@link #squash}.
 *
 * Two modes an entity can be in:
 *   - AIRBORNE: a curl that ramps in from 0 to 1 and holds until landing — a
 *     held pose, not a decaying flash.
 *   - LANDING: the 18-tick tumble animation (see {@link RollAnimation}).
 */
public final class RollClientState {

    /**
     * Keyed by entity id. This is a plain HashMap: the Forge sync handler reaches setRolling
     * through enqueueWork, so sync updates are applied on the main game thread.
     */
    private static final Map<Integer, Entry> ENTRIES = new HashMap<>();
    private static final Random RNG = new Random();

    // Local double-tap detection (works standalone, no server needed).
    private static boolean lastSneakDown;
    /**
     * Wall-clock millis of the first tap of a pending pair. 0 means no first tap is pending.
     */
    private static long    lastSneakTap;

    // Whether this client has learned the server runs the mod. Until it has, the
    // trigger packet is never sent to the server.
    private static boolean serverHasMod;

    // How to emit a roll trigger without this shared class knowing about Fabric's
    // or Forge's networking. Set once per loader at startup.
    private static Runnable triggerSender;

    /**
     * Sent as the entity id of the login sync packet. Any negative id is treated as a handshake,
     * and only this value sets serverHasMod true.
     */
    public static final int HELLO_ID = -1;

    private RollClientState() {}

    /** 0 (upright) .. 1 (fully curled) for the given entity. */
    public static float tuckAmount(int entityId, float partialTicks) {
        Entry e = ENTRIES.get(entityId);
        if (e == null) {
            return 0f;
        }
        if (e.landingTicks < 0) {
            // Curl-in eases with easeInOut so the body settles into the ball,
            // the same way it unrolls at the end.
            float p = RollAnimation.clamp01((e.airborneTicks + partialTicks) / TuckAndRoll.TUCK_IN_TICKS);
            // For example, airborneTicks 4 with partialTicks 0 gives p = 0.5 and a curl of 0.5.
            // Full curl is reached after TUCK_IN_TICKS.
            return RollAnimation.easeInOut(p);
        }
        return RollAnimation.landingCurl(landingProgress(e, partialTicks));
    }

    /** Forward pitch in radians for the given entity. */
    public static float pitch(int entityId, float partialTicks) {
        Entry e = ENTRIES.get(entityId);
        if (e == null) {
            return 0f;
        }
        if (e.landingTicks < 0) {
            // The lean follows the eased curl, so at full curl this equals landingPitch(0) and the
            // landing starts without a jump.
            return RollAnimation.tuckPitch(tuckAmount(entityId, partialTicks));
        }
        return RollAnimation.landingPitch(landingProgress(e, partialTicks));
    }

    /** Squash amount 0..1 for the landing pulse. */
    public static float squash(int entityId) {
        Entry e = ENTRIES.get(entityId);
        if (e == null || e.landingTicks < 0) {
            return 0f;
        }
        // Uses whole ticks only. Tick 0 gives 1, tick 1 about 0.75, tick 3 about 0.24, and from
        // tick 4 on (4/18 > 0.22) it is 0.
        return RollAnimation.impactSquash(e.landingTicks / (float) TuckAndRoll.LANDING_ANIM_TICKS);
    }

    public static boolean isRolling(int entityId) {
        return ENTRIES.containsKey(entityId);
    }

    private static float landingProgress(Entry e, float partialTicks) {
        return RollAnimation.clamp01((e.landingTicks + partialTicks) / TuckAndRoll.LANDING_ANIM_TICKS);
    }

    /** Whether the connected server runs the mod (gates sending the trigger). */
    public static boolean serverHasMod() {
        return serverHasMod;
    }

    public static void setServerHasMod(boolean has) {
        serverHasMod = has;
    }

    /** Loader registers how to send a trigger packet. */
    public static void setTriggerSender(Runnable sender) {
        triggerSender = sender;
    }

    private static void sendTrigger() {
        if (triggerSender != null) {
            triggerSender.run();
        }
    }

    // ------------------------------------------------------------------------
    // Mutators — called from the local input hook and the sync packet.
    // ------------------------------------------------------------------------

    /** Server -> client rolling flag (drives the curl for a local OR remote player). */
    public static void setRolling(int entityId, boolean rolling) {
        if (entityId < 0) {
            // Handshake: a negative id is not an entity, so just latch
            // "server has the mod" instead of touching entities.
            serverHasMod = itIsTheHello(entityId, rolling);
            return;
        }
        if (rolling) {
            // An existing entry keeps its progress, so a sync for a roll this client already began
            // does not restart it.
            Entry existing = ENTRIES.get(entityId);
            if (existing == null) {
                // A new entry starts in the airborne phase, with the curl ramping up from 0.
                ENTRIES.put(entityId, new Entry(entityId));
            } else {
                // Clear any stale disarm.
                existing.disarmed = false;
            }
        } else {
            Entry e = ENTRIES.get(entityId);
            if (e != null) {
                // Server disarmed: the next client tick releases the curl
                // unless the entity has already landed.
                e.disarmed = true;
            }
        }
    }

    private static boolean itIsTheHello(int entityId, boolean rolling) {
        return entityId == HELLO_ID;
    }

    public static void clear() {
        ENTRIES.clear();
        lastSneakDown = false;
        lastSneakTap = 0L;
        // This also resets serverHasMod, so after a clear no trigger is sent until another hello
        // arrives.
        serverHasMod = false;
    }

    // ------------------------------------------------------------------------
    // Client tick: transitions + local double-tap detection.
    //
    // This runs every client tick, so a throw here would fire every tick and
    // spam the log. We contain it: report the first failure, then clear all
    // state so we recover cleanly instead of looping on the same exception.
    // ------------------------------------------------------------------------

    private static boolean reported;

    public static void tick(Minecraft mc) {
        try {
            tickInner(mc);
        } catch (Throwable t) {
            reportOnce(t);
            // Clearing drops whatever entry may have caused the failure, so the next tick starts
            // from empty state. The server still runs the mod, so its hello stays known.
            boolean hadServerMod = serverHasMod;
            clear();
            serverHasMod = hadServerMod;
        }
    }

    private static void reportOnce(Throwable t) {
        // reported is never reset, so only the first failure is printed and later ones are
        // contained silently.
        if (!reported) {
            reported = true;
            System.err.println("[tuckandroll] client tick failed: " + t);
            t.printStackTrace();
        }
    }

    private static void tickInner(Minecraft mc) {
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        // Without a level or a player, the stored entity ids refer to nothing, so all state is
        // dropped.
        if (level == null || player == null) {
            clear();
            return;
        }

        // Local double-tap detection, every tick.
        handleLocalDoubleTap(mc, player);

        Iterator<Map.Entry<Integer, Entry>> it = ENTRIES.entrySet().iterator();
        while (it.hasNext()) {
            Entry e = it.next().getValue();

            Entity entity = level.m_6815_(e.entityId);
            // The entity is no longer in the client level, so its entry is dropped instead of
            // animating a missing body.
            if (entity == null) {
                it.remove();
                continue;
            }

            if (e.landingTicks < 0) {
                e.airborneTicks++;
                boolean onGround = entity.m_20096_();
                // airborneTicks is already 1 on an entry's first tick, so a landing needs at least
                // a second tick. A ground reading on the first tick falls through to the release
                // check below.
                if (onGround && e.airborneTicks > 1) {
                    // Landed -> roll animation + impact effects.
                    e.landingTicks = 0;
                    e.airborneTicks = 0;
                    playEffects(mc, level, entity, true);
                } else if (e.disarmed || e.airborneTicks > TuckAndRoll.ROLL_WINDOW_TICKS) {
                    // Airborne too long, or disarmed by the server — release the curl.
                    it.remove();
                }
            } else {
                e.landingTicks++;
                // Removal at LANDING_ANIM_TICKS means rendered progress runs from 0 up to (17 +
                // partialTicks) / 18.
                if (e.landingTicks >= TuckAndRoll.LANDING_ANIM_TICKS) {
                    it.remove();
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Local double-tap detection. Two fresh sneak presses in the air within
    // the double-tap window start a roll.
    // ------------------------------------------------------------------------

    private static void handleLocalDoubleTap(Minecraft mc, LocalPlayer player) {
        boolean downNow = mc.f_91066_.f_92090_.m_90857_(); // sneak key held
        boolean justPressed = downNow && !lastSneakDown;
        // Updated before the airborne checks, so a key held down through take-off never counts as
        // a fresh press.
        lastSneakDown = downNow;
        if (!justPressed) {
            return;
        }
        // Only taps while truly airborne count: not on the ground, not riding,
        // not a spectator and not flying. Any other tap resets the sequence.
        boolean inAir = !player.m_20096_()
                && !player.m_20159_()
                && !player.m_5833_()
                && !player.m_150110_().f_35935_;
        if (!inAir) {
            lastSneakTap = 0L;
            return;
        }
        long now = System.currentTimeMillis();
        // Taps 350 ms apart start a roll. At 450 ms apart, the second tap becomes the new first
        // tap.
        if (lastSneakTap != 0L && now - lastSneakTap <= TuckAndRoll.DOUBLE_TAP_WINDOW_MS) {
            // Reset so that a third tap starts a new pair instead of firing again.
            lastSneakTap = 0L;
            beginRoll(mc, player);
        } else {
            lastSneakTap = now;
        }
    }

    public static void beginRoll(Minecraft mc, LocalPlayer player) {
        // One roll per entry: ignore the tap while this player already has one.
        int id = player.m_19879_();
        // This also covers an entry already created by a server sync. In that case no effects play
        // and no trigger is sent.
        if (ENTRIES.containsKey(id)) {
            return;
        }
        // The entry goes in before the trigger, so the server's later sync for this player only
        // clears disarmed on it.
        ENTRIES.put(id, new Entry(id));
        // Effects always play locally; the trigger goes out through the loader's sender.
        playEffects(mc, mc.f_91073_, player, false);
        // Does nothing until a loader registers a sender.
        sendTrigger();
    }

    /**
     * Sound + particle burst. {@code landing=false} is the in-air wind-up
     * (quiet, small burst); {@code landing=true} is the roll on impact
     * (louder, bigger burst).
     */
    private static void playEffects(Minecraft mc, ClientLevel level, Entity entity, boolean landing) {
        if (level == null || mc.f_91074_ == null) {
            return;
        }
        // Distance gate: no effects for entities more than 48 blocks away.
        if (entity.m_20280_(mc.f_91074_) > 48.0 * 48.0) {
            return;
        }

        // Whoosh / impact sound, lowered pitch for the heavier tumble.
        float volume = landing ? 1.0f : 0.5f;
        float pitch  = landing ? 0.85f : 1.35f;
        level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12591_, SoundSource.PLAYERS, volume, pitch, false);

        // Particle burst around the feet.
        int count = landing ? 12 : 4;
        for (int i = 0; i < count; i++) {
            double spread = landing ? 0.55 : 0.30;
            // Offsets span plus or minus half the spread: ±0.275 blocks on landing and ±0.15 in
            // the air.
            double dx = (RNG.nextDouble() - 0.5) * spread;
            double dy = RNG.nextDouble() * (landing ? 0.15 : 0.5); // ground level on impact
            double dz = (RNG.nextDouble() - 0.5) * spread;
            double vy = landing ? 0.06 : 0.02;                     // slow upward drift
            // Horizontal velocity is 0.4 of the offset, so particles drift outward from the feet.
            level.m_7106_(ParticleTypes.f_123796_,
                    entity.m_20185_() + dx, entity.m_20186_() + dy, entity.m_20189_() + dz,
                    dx * 0.4, vy, dz * 0.4);
        }
    }

    /**
     * One entry per entity. landingTicks encodes the phase, and airborneTicks is reset to 0 when
     * the landing starts.
     */
    private static final class Entry {
        private final int entityId;
        private int airborneTicks;
        /** -1 while airborne (curl held); >= 0 once landed (animation in progress). */
        private int landingTicks = -1;
        private boolean disarmed;

        private Entry(int entityId) {
            this.entityId = entityId;
        }
    }
}
