package com.lannevo.tuckandroll;

import com.lannevo.tuckandroll.client.RollClientState;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Single SimpleNetworkWrapper-based channel: handles both directions.
 *
 * <p>Client &rarr; Server: "I just rolled" (no payload).</p>
 * <p>Server &rarr; Client(s): "Player X is rolling: bool".</p>
 */
public final class RollNetwork {

    /**
     * Both sides build the channel from this same name, so it must not differ between them.
     */
    public static final SimpleNetworkWrapper CHANNEL =
            NetworkRegistry.INSTANCE.newSimpleChannel("tuckandroll");

    private RollNetwork() {
    }

    public static void init() {
        // Discriminators 0 and 1 are part of the wire format. Changing them breaks peers on
        // another build.
        CHANNEL.registerMessage(TriggerMessage.Handler.class, TriggerMessage.class, 0, Side.SERVER);
        CHANNEL.registerMessage(StateMessage.Handler.class, StateMessage.class, 1, Side.CLIENT);
    }

    public static void sendTrigger() {
        if (RollClientState.serverHasMod()) {
            CHANNEL.sendToServer(new TriggerMessage());
        }
    }

    /**
     * Goes to a single player only, as used for the login placeholder.
     */
    public static void sendState(EntityPlayerMP player, int entityId, boolean rolling) {
        CHANNEL.sendTo(new StateMessage(entityId, rolling), player);
    }

    /**
     * Sends the same state packet to {@code source} (so the originating client sees
     * its own visuals) and to every other player on the server.
     */
    public static void sendStateToTracking(EntityPlayerMP source, boolean rolling) {
        int entityId = source.func_145782_y();
        StateMessage msg = new StateMessage(entityId, rolling);
        // The source is sent to here and skipped in the loop, so it gets exactly one copy.
        CHANNEL.sendTo(msg, source);
        // Every online player, whatever their distance or dimension.
        List<EntityPlayerMP> players = source.field_71133_b.func_184103_al().func_181057_v();
        for (EntityPlayerMP other : players) {
            if (other != source) {
                CHANNEL.sendTo(msg, other);
            }
        }
    }

    /* ------------------------------------------------------------------ */

    public static class TriggerMessage implements IMessage {

        /**
         * No payload; the server takes the sender from the connection.
         */
        @Override
        public void fromBytes(ByteBuf buf) {
        }

        @Override
        public void toBytes(ByteBuf buf) {
        }

        public static class Handler implements IMessageHandler<TriggerMessage, IMessage> {
            @Override
            public IMessage onMessage(TriggerMessage message, MessageContext ctx) {
                // Runs on the network thread, so arm and the broadcast are scheduled onto the
                // server thread, which ticks the players and handles falls.
                EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
                player.field_71133_b.func_152344_a(() -> {
                    RollTracker.arm(player.func_110124_au());
                    RollNetwork.sendStateToTracking(player, true);
                });
                // No reply payload — the visual update arrives via StateMessage.
                return null;
            }
        }
    }

    public static class StateMessage implements IMessage {

        private int entityId;
        private boolean rolling;

        /**
         * The channel needs a no-arg constructor to build the message before fromBytes.
         */
        public StateMessage() {
        }

        public StateMessage(int entityId, boolean rolling) {
            this.entityId = entityId;
            this.rolling = rolling;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // The read order must match toBytes: an int id, then a boolean, 5 bytes in all.
            this.entityId = buf.readInt();
            this.rolling = buf.readBoolean();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(this.entityId);
            buf.writeBoolean(this.rolling);
        }

        public static class Handler implements IMessageHandler<StateMessage, IMessage> {
            @Override
            public IMessage onMessage(StateMessage message, MessageContext ctx) {
                // Scheduled onto the client thread, which ticks and renders the same state.
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(
                        () -> RollClientState.setRolling(message.entityId, message.rolling));
                return null;
            }
        }
    }
}
