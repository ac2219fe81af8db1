// Stand-in for net.minecraft.client.model.EntityModel, so the mod runs outside the game.
package net.minecraft.client.model;

public abstract class EntityModel<T> extends net.minecraft.client.model.Model {
}
