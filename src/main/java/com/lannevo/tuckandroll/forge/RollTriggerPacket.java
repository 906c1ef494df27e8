package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.RollTracker;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client -> server: "I just rolled". No payload; the server takes the player
 * from the connection.
 */
public class RollTriggerPacket {

    public static void encode(RollTriggerPacket msg, FriendlyByteBuf buf) {
        // Nothing to write: the sender is the whole message.
    }

    public static RollTriggerPacket decode(FriendlyByteBuf buf) {
        return new RollTriggerPacket();
    }

    public static void handle(RollTriggerPacket msg, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            // On the server thread, so arming and the broadcast see the same tick.
            ServerPlayer sender = context.getSender();
            RollTracker.arm(sender.m_20148_(), RollTracker.serverTicks());
            // The roller and every client tracking them start to curl.
            RollNet.sendToTracking(sender, sender.m_19879_(), true);
        });
        context.setPacketHandled(true);
    }
}
