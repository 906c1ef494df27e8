package com.lannevo.tuckandroll.forge;

/**
 * SimpleChannel registration + send helpers. The shared
 * {@link com.lannevo.tuckandroll.client.RollClientState} stays ignorant of
 * Forge on purpose.
 */
public final class RollNet {

    /**
     * Any change to the packet layout in encode or decode needs a new value here, because both
     * sides accept only an exact match when both run the mod.
     */
    private static final String VERSION = "1";

    public static final net.minecraftforge.network.simple.SimpleChannel CHANNEL =
            net.minecraftforge.network.NetworkRegistry.newSimpleChannel(
                    new net.minecraft.resources.ResourceLocation(
                            com.lannevo.tuckandroll.TuckAndRoll.MOD_ID, "main"),
                    () -> VERSION,
                    // Client and server each accept only the same protocol version; the client also
                    // joins a server without the mod, which then sends no hello.
                    net.minecraftforge.network.NetworkRegistry.acceptMissingOr(VERSION),
                    v -> VERSION.equals(v));

    /**
     * Registration order sets the ids: trigger gets 0 and sync gets 1. register must run once, in
     * this order, on both sides.
     */
    private static int nextId = 0;

    private RollNet() {}

    /** Called from the Forge mod constructor (both dists). */
    public static void register() {
        CHANNEL.registerMessage(
                nextId++,
                RollTriggerPacket.class,
                RollTriggerPacket::encode,
                RollTriggerPacket::decode,
                RollTriggerPacket::handle);

        CHANNEL.registerMessage(
                nextId++,
                RollSyncPacket.class,
                RollSyncPacket::encode,
                RollSyncPacket::decode,
                RollSyncPacket::handle);
    }

    /** Client -> server. */
    public static void sendToServer(RollTriggerPacket msg) {
        CHANNEL.sendToServer(msg);
    }

    /** Server -> one client (the player themselves), e.g. on login. */
    public static void sendTo(net.minecraft.server.level.ServerPlayer player, RollSyncPacket msg) {
        // Used for the login hello, which only the joining player needs.
        CHANNEL.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                msg);
    }

    /**
     * Server -> the player (so they stop) AND everyone else tracking them (so
     * their curl clears too).
     */
    public static void sendToTracking(net.minecraft.server.level.ServerPlayer player, int entityId, boolean rolling) {
        RollSyncPacket msg = new RollSyncPacket(entityId, rolling);
        sendTo(player, msg);
        // This reaches the player as well as every client tracking them.
        CHANNEL.send(
                net.minecraftforge.network.PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                msg);
    }
}
