// Stand-in for net.minecraft.network.syncher.SynchedEntityData, so the mod runs outside the game.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
