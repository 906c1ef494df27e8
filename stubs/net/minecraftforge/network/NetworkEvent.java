/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {

    private NetworkEvent() {}

    /** What a handler knows of the message it got. */
    public static final class Context {

        private final ServerPlayer sender;
        private boolean handled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work on the receiving side's main thread: the one thread of this process. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The player whose client sent the message; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }

        public boolean isHandled() {
            return handled;
        }
    }
}
