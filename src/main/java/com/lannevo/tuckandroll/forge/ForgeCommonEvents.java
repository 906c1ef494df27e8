package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.RollTracker;
import com.lannevo.tuckandroll.TuckAndRoll;
import com.lannevo.tuckandroll.client.RollClientState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side game events that run on BOTH dedicated and integrated servers
 * (the integrated server is a server logically -> tracked here).
 */
@Mod.EventBusSubscriber(modid = TuckAndRoll.MOD_ID)
public final class ForgeCommonEvents {

    private ForgeCommonEvents() {}

    /** Reduce fall damage that lands inside an armed roll window. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Damage outside this tag returns before consume, so it leaves the armed roll in place.
        if (!event.getSource().m_269533_(net.minecraft.tags.DamageTypeTags.f_268549_)) {
            return;
        }
        // consume clears the entry even when it has expired. A live hit scales the damage, so 10
        // becomes 5.
        if (RollTracker.consume(player.m_20148_(), RollTracker.serverTicks())) {
            event.setAmount((float) (event.getAmount() * TuckAndRoll.FALL_DAMAGE_MULTIPLIER));
            // Drop the pose down to trackers (the expiry poll can't see a consumed
            // roll). Tracking ourselves too, so the client stops curling.
            RollNet.sendToTracking(player, player.m_19879_(), false);
        }
    }

    /** Expire stale armed rolls and sync the disarm to trackers. */
    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at both START and END. Reacting to only one phase keeps the
        // counter at one step per tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) {
            return;
        }
        RollServerTick.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onLogin(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Hello handshake: the client latches serverHasMod from this id and touches no entity.
            RollNet.sendTo(player, new RollSyncPacket(RollClientState.HELLO_ID, false));
        }
    }

    @SubscribeEvent
    public static void onLogout(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // pollExpired only visits online players, so an entry left here would never expire.
            RollTracker.disarm(player.m_20148_());
        }
    }
}
