package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.client.RollClientState;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side packet handlers, split out so {@code @OnlyIn(CLIENT)} keeps the
 * client classes out of the dedicated-server classloader (the handlers are only
 * ever invoked on the client, so these are never loaded on a server).
 */
@OnlyIn(Dist.CLIENT)
public final class ClientPacketHandlers {

    private ClientPacketHandlers() {}

    /** Server says an entity started (true) or stopped (false) rolling. */
    public static void onSync(int entityId, boolean rolling) {
        // The handshake passes through here too: setRolling treats a negative entityId as the
        // hello, not as an entity.
        RollClientState.setRolling(entityId, rolling);
    }
}
