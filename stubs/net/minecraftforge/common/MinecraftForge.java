/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {

    /** The game's event bus. */
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
