/*
 * Drives the client side through the example host. Each test builds a fresh host with both players
 * in the air, taps the sneak key and runs ticks. It then checks the roll state, the recorded
 * sounds and particles, and whether the server armed the local player. Server and client run in
 * one process, so a trigger the client sends shows on the server within the same step.
 */
package com.lannevo.tuckandroll.client;

import static com.lannevo.tuckandroll.example.TuckAndRollExample.LOCAL_ID;
import static com.lannevo.tuckandroll.example.TuckAndRollExample.OTHER_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannevo.tuckandroll.RollAnimation;
import com.lannevo.tuckandroll.TuckAndRoll;
import com.lannevo.tuckandroll.example.TuckAndRollExample;
import com.lannevo.tuckandroll.forge.RollNet;
import com.lannevo.tuckandroll.forge.RollTriggerPacket;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client's jobs, started by the mod's client tick subscriber as the host runs it. */
class RollClientJobsTest {

    private TuckAndRollExample host;

    /**
     * A new host leaves any earlier world, which makes the mod drop its client state on that tick,
     * and releases the sneak key, so tests do not see each other's rolls.
     */
    @BeforeEach
    void airborne() throws ReflectiveOperationException {
        host = new TuckAndRollExample();
        host.setOnGround(false);
    }

    @Test
    void doubleTapInAirRollsWithEffectsAndArmsTheServer() {
        host.login();
        // Each tap holds sneak for one tick and releases it for one, so two taps make a pair
        // within the window. The sound and four particles are the roll's start effects.
        host.tap();
        host.tap();
        assertTrue(RollClientState.isRolling(LOCAL_ID));
        assertEquals(List.of("f_12591_ volume 0.50 pitch 1.35"), host.level.sounds);
        assertEquals(4, host.level.particles);
        assertTrue(host.armed(host.local));
    }

    @Test
    void tapThatIsNotInTheAirResetsThePair() throws ReflectiveOperationException {
        // Each entry sets one condition under which the player does not count as in the air: on
        // ground, riding, spectating, or the f_35935_ abilities field.
        List<BiConsumer<LocalPlayer, Boolean>> notInAir = List.of(
                (player, on) -> player.onGround = on,
                (player, on) -> player.passenger = on,
                (player, on) -> player.spectator = on,
                (player, on) -> player.m_150110_().f_35935_ = on);
        for (BiConsumer<LocalPlayer, Boolean> condition : notInAir) {
            host = new TuckAndRollExample();
            host.setOnGround(false);
            // The middle tap comes while the condition holds, so it must cancel the first tap
            // rather than pair with it. The third tap can then only open a new pair.
            host.tap();
            condition.accept(host.localClient, true);
            host.tap();
            condition.accept(host.localClient, false);
            host.tap();
            assertFalse(RollClientState.isRolling(LOCAL_ID));
        }
    }

    @Test
    void tapsTooFarApartStartNoRoll() throws InterruptedException {
        host.tap();
        // Waiting 50 ms past the window makes the second tap too late to pair. It becomes the
        // first tap of a new pair, which the third tap completes.
        Thread.sleep(TuckAndRoll.DOUBLE_TAP_WINDOW_MS + 50);
        host.tap();
        assertFalse(RollClientState.isRolling(LOCAL_ID));
        host.tap();
        assertTrue(RollClientState.isRolling(LOCAL_ID), "the late tap opens a new pair");
    }

    @Test
    void withoutTheHelloNoTriggerIsSent() {
        // connect skips the login event, so no hello arrives. The client still rolls on its own
        // but sends no trigger, and the server never arms.
        host.connect();
        host.tap();
        host.tap();
        assertTrue(RollClientState.isRolling(LOCAL_ID));
        assertFalse(host.armed(host.local));
    }

    @Test
    void landingPlaysTheImpactAndTheTumbleToItsEnd() {
        host.login();
        host.tap();
        host.tap();
        // The loop runs TUCK_IN_TICKS - 1 times because it counts on one tuck tick having already
        // passed inside the second tap.
        for (int i = 1; i < TuckAndRoll.TUCK_IN_TICKS; i++) {
            host.clientTick();
        }
        assertEquals(1f, RollClientState.tuckAmount(LOCAL_ID, 0f));
        // Clearing the start effects leaves only the landing's sound and particles for the checks
        // below.
        host.level.sounds.clear();
        host.level.particles = 0;

        host.setOnGround(true);
        host.clientTick();
        assertEquals(1f, RollClientState.squash(LOCAL_ID));
        assertEquals(RollAnimation.TUCK_PITCH, RollClientState.pitch(LOCAL_ID, 0f));
        assertEquals(List.of("f_12591_ volume 1.00 pitch 0.85"), host.level.sounds);
        assertEquals(12, host.level.particles);

        // The landing lasts LANDING_ANIM_TICKS client ticks, counting the one above. After
        // LANDING_ANIM_TICKS - 1 more the roll still shows, and it ends on the next tick.
        for (int i = 1; i < TuckAndRoll.LANDING_ANIM_TICKS; i++) {
            host.clientTick();
        }
        assertTrue(RollClientState.isRolling(LOCAL_ID));
        host.clientTick();
        assertFalse(RollClientState.isRolling(LOCAL_ID));
    }

    @Test
    void syncForAnotherPlayerCurlsThatPlayer() {
        host.login();
        // The trigger arrives as if from the other player. The handler's sync curls that player on
        // this client over a full TUCK_IN_TICKS, since no tap took part, and leaves the local
        // player uncurled.
        RollNet.CHANNEL.receiveFrom(host.other, new RollTriggerPacket());
        for (int i = 0; i < TuckAndRoll.TUCK_IN_TICKS; i++) {
            host.clientTick();
        }
        assertEquals(1f, RollClientState.tuckAmount(OTHER_ID, 0f));
        assertFalse(RollClientState.isRolling(LOCAL_ID));
    }
}
