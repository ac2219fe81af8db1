// Stand-in for net.minecraft.client.player.LocalPlayer, so the mod runs outside the game.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

/** The client's own player; the host copies the server player's vanilla state onto it each tick. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
        initCapabilities();
    }
}
