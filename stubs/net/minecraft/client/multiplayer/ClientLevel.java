// Stand-in for net.minecraft.client.multiplayer.ClientLevel, so the mod runs outside the game.
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
    public ClientLevel() { super(true); }
}
