package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.client.RollClientState;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only network helper, split out so {@code @OnlyIn(CLIENT)} keeps the
 * Minecraft client classes out of the dedicated-server classloader — the mod
 * MUST be safe on a server.
 */
@OnlyIn(Dist.CLIENT)
public final class ForgeClientNet {

    private ForgeClientNet() {}

    /** Send a serverbound trigger to the server — a no-op without the server-side mod. */
    public static void sendTrigger() {
        // serverHasMod turns true only after the login hello, so no trigger goes to a server that
        // never sent one.
        if (!RollClientState.serverHasMod()) {
            return;
        }
        RollNet.sendToServer(new RollTriggerPacket());
    }
}
