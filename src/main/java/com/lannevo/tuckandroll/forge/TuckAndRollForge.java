package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.TuckAndRoll;
import com.lannevo.tuckandroll.client.RollClientState;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(TuckAndRoll.MOD_ID)
public class TuckAndRollForge {

    /**
     * Runs on both sides so that message ids match across the connection.
     */
    public TuckAndRollForge() {
        // Shared networking, registered on both dists.
        RollNet.register();
        // A dedicated server never touches the client classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            RollClientState.setTriggerSender(ForgeClientNet::sendTrigger);
        }
    }
}
