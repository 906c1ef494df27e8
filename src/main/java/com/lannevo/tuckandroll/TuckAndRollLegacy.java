/*
 * Forge mod entry point: pre-init registers the network channel messages, then init subscribes the
 * common roll event handlers and lets the sided proxy add client visuals.
 */
package com.lannevo.tuckandroll;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Mod entry point.
 */
@Mod(
        modid = "tuckandroll",
        name = "Tuck & Roll",
        version = "1.1.0",
        acceptedMinecraftVersions = "[1.12.2]"
)
public class TuckAndRollLegacy {

    @Mod.Instance("tuckandroll")
    public static TuckAndRollLegacy instance;

    /**
     * Forge fills this with ClientProxy on clients, CommonProxy on dedicated servers.
     */
    @SidedProxy(
            clientSide = "com.lannevo.tuckandroll.ClientProxy",
            serverSide = "com.lannevo.tuckandroll.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Registered before init so the channel is ready when event handlers start sending.
        RollNetwork.init();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        RollEvents.register();
        proxy.init();
    }
}
