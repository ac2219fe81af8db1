// Stand-in for net.minecraftforge.network.NetworkEvent, so the mod runs outside the game.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The sending player on the server, null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** Delivery already happens on the main thread, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing here reads whether a packet was handled. */
        public void setPacketHandled(boolean packetHandled) {}
    }
}
