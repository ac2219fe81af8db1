// Stand-in for net.minecraft.client.model.Model, so the mod runs outside the game.
package net.minecraft.client.model;

public abstract class Model {
}
