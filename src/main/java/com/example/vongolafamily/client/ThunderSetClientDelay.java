package com.example.vongolafamily.client;

import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.ActivateThunderSetPacket;

public class ThunderSetClientDelay {

    private static int ticksLeft = 0;

    /**
     * Negative values become 0, which sends nothing. Calling again restarts the count. start(3)
     * sends on the third clientTick call.
     */
    public static void start(int ticks) {
        ticksLeft = Math.max(ticks, 0);
    }

    /** Call every client tick; sends the activation packet once the delay runs out. */
    public static void clientTick() {
        if (ticksLeft <= 0) return;
        ticksLeft--;
        // Sent only once, since ticksLeft then stays 0 until start is called again.
        if (ticksLeft == 0) {
            ModMessages.sendToServer(new ActivateThunderSetPacket());
        }
    }
}
