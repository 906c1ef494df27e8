package com.lannevo.tuckandroll;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Forge bus subscriber. Registered once during {@code FMLInitializationEvent}.
 */
public final class RollEvents {

    private RollEvents() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new RollEvents());
    }

    /* ------------------------------------------------------------------ *
     *  Server-side: consume roll state on landing for fall-damage halving
     * ------------------------------------------------------------------ */

    @SubscribeEvent
    public void onFall(LivingFallEvent event) {
        // Only server-side players; mobs and client-side falls are ignored.
        if (!(event.getEntityLiving() instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityLiving();
        if (RollTracker.consume(player.func_110124_au())) {
            // Scales whatever multiplier earlier handlers set, e.g. 1.0 becomes 0.5.
            event.setDamageMultiplier(event.getDamageMultiplier() * 0.5F);
            // The state is no longer active; let everyone know so client
            // visuals can stop in lockstep.
            RollNetwork.sendStateToTracking(player, false);
        }
    }

    /* ------------------------------------------------------------------ *
     *  Server tick — expires roll timers and clears client visuals
     * ------------------------------------------------------------------ */

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, in the END phase.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // With no server instance there is nothing to tick.
        if (server == null) return;
        RollTracker.tickServer();

        // Only online players are polled. Logged-out players were already disarmed in onLogout.
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            if (RollTracker.pollExpired(player.func_110124_au())) {
                RollNetwork.sendStateToTracking(player, false);
            }
        }
    }

    /* ------------------------------------------------------------------ *
     *  Login / logout
     * ------------------------------------------------------------------ */

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends a placeholder state (entity -1, not rolling) to the joining player.
        if (event.player instanceof EntityPlayerMP) {
            // Goes only to the joining player and is not broadcast.
            RollNetwork.sendState((EntityPlayerMP) event.player, -1, false);
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears any armed roll, so none is left under this player's id after logout.
        RollTracker.disarm(event.player.func_110124_au());
    }
}
