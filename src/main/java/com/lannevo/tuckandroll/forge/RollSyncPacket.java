/*
 * Carries an entity id and a rolling flag from server to client; the login hello sends the
 * negative HELLO_ID, while roll start and stop syncs send real entity ids. decode must read the
 * fields in the same order encode writes them, and handle queues the update through the network
 * context before it reaches the client state.
 */
package com.lannevo.tuckandroll.forge;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server -> client: "entity {@link #entityId} just started (or stopped) rolling".
 * Each client runs its own local animation from this flag.
 */
public class RollSyncPacket {

    private final int entityId;
    private final boolean rolling;

    public RollSyncPacket(int entityId, boolean rolling) {
        this.entityId = entityId;
        this.rolling = rolling;
    }

    public static void encode(RollSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.rolling);
    }

    public static RollSyncPacket decode(FriendlyByteBuf buf) {
        return new RollSyncPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(RollSyncPacket msg, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            // Checked so a dedicated server never loads the client-only handler class.
            if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
                ClientPacketHandlers.onSync(msg.entityId, msg.rolling);
            }
        });
        context.setPacketHandled(true);
    }
}
