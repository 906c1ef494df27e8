package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.TuckAndRoll;

import net.minecraftforge.fml.common.Mod;

@Mod(TuckAndRoll.MOD_ID)
public class TuckAndRollForge {

    /**
     * Runs on both sides so that message ids match across the connection.
     */
    public TuckAndRollForge() {
        // Shared networking, registered on both dists.
        RollNet.register();
    }
}
