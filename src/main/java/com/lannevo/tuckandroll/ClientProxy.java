/*
 * Client-side proxy whose init registers the roll render and client tick handlers.
 */
package com.lannevo.tuckandroll;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        RollClientEvents.register();
    }
}
