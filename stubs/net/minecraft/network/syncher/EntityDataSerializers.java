// Stand-in for net.minecraft.network.syncher.EntityDataSerializers, so the mod runs outside the game.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
