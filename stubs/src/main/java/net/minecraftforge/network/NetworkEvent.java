// Stand-in for the loader's class.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work on the server's next tick. */
        public void enqueueWork(Runnable work) {
            sender.server.execute(work);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Ignored here; the loader's context keeps the flag.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
