// Stand-in for Forge's NetworkEvent: Context is what a packet handler gets, with the sending player.
package net.minecraftforge.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final MinecraftServer server;
        private boolean packetHandled;

        public Context(ServerPlayer sender, MinecraftServer server) {
            this.sender = sender;
            this.server = server;
        }

        /**
         * Returns nothing, where Forge returns a CompletableFuture for the queued work.
         */
        public void enqueueWork(Runnable work) {
            server.execute(work);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
