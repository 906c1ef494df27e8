/*
 * Exercises the server side through the host. Each test logs the local player in, puts them in the
 * air and sends or fakes a roll trigger. It then drives hurt events and server ticks and checks
 * whether the player is armed and whether the client still shows the roll.
 */
package com.lannevo.tuckandroll.forge;

import static com.lannevo.tuckandroll.example.TuckAndRollExample.LOCAL_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannevo.tuckandroll.RollTracker;
import com.lannevo.tuckandroll.TuckAndRoll;
import com.lannevo.tuckandroll.client.RollClientState;
import com.lannevo.tuckandroll.example.TuckAndRollExample;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's jobs, through the mod's subscribers on the bus and its packets on the channel. */
class ForgeServerJobsTest {

    private TuckAndRollExample host;

    @BeforeEach
    void logInAirborne() throws ReflectiveOperationException {
        host = new TuckAndRollExample();
        host.login();
        host.setOnGround(false);
    }

    @Test
    void loginHelloTellsTheClientTheServerHasTheMod() {
        assertTrue(RollClientState.serverHasMod());
    }

    @Test
    void triggerArmsItsSenderAndCurlsItsClient() {
        // sendToServer goes from the logged-in client to the server. Its handler arms the sender
        // and syncs the curl back within the same call.
        RollNet.CHANNEL.sendToServer(new RollTriggerPacket());
        assertTrue(host.armed(host.local));
        assertTrue(RollClientState.isRolling(LOCAL_ID));
    }

    @Test
    void fallInsideTheWindowIsHalvedAndTheDisarmReleasesTheCurl() {
        RollNet.CHANNEL.sendToServer(new RollTriggerPacket());
        // A fall inside the window is halved from 10 to 5 and disarms the roll. The next client
        // tick applies the disarm sync, and a second fall is no longer reduced.
        assertEquals(5f, host.hurt(true, 10f));
        assertFalse(host.armed(host.local));
        host.clientTick();
        assertFalse(RollClientState.isRolling(LOCAL_ID));
        assertEquals(10f, host.hurt(true, 10f), "a roll halves one fall only");
    }

    @Test
    void damageThatIsNoFallLeavesTheRollArmed() {
        RollNet.CHANNEL.sendToServer(new RollTriggerPacket());
        // Damage without the fall tag passes through unchanged and leaves the roll armed.
        assertEquals(10f, host.hurt(false, 10f));
        assertTrue(host.armed(host.local));
    }

    @Test
    void expiredRollIsConsumedWithoutHalving() {
        // Arming one tick before the window's start makes the roll already expired. The fall
        // consumes it unhalved, so no expired entry is left to poll.
        RollTracker.arm(host.local.m_20148_(), RollTracker.serverTicks() - TuckAndRoll.ROLL_WINDOW_TICKS - 1);
        assertEquals(10f, host.hurt(true, 10f));
        assertFalse(RollTracker.pollExpired(host.local.m_20148_(), RollTracker.serverTicks()));
    }

    @Test
    void serverTicksExpireTheRollAfterItsWindowAndSyncTheDisarm() {
        RollNet.CHANNEL.sendToServer(new RollTriggerPacket());
        // After exactly ROLL_WINDOW_TICKS server ticks the roll is still armed. One more tick
        // expires it, and the client tick after that shows the disarm.
        for (int i = 0; i < TuckAndRoll.ROLL_WINDOW_TICKS; i++) {
            host.serverTick();
        }
        host.clientTick();
        assertTrue(host.armed(host.local));
        assertTrue(RollClientState.isRolling(LOCAL_ID));

        host.serverTick();
        host.clientTick();
        assertFalse(host.armed(host.local));
        assertFalse(RollClientState.isRolling(LOCAL_ID));
    }

    @Test
    void logoutDisarms() {
        RollNet.CHANNEL.sendToServer(new RollTriggerPacket());
        // Logout also leaves the world and clears the client link, so only the server's armed
        // state is checked.
        host.logout();
        assertFalse(host.armed(host.local));
    }
}
