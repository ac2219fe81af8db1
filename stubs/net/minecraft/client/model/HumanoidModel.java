// Stand-in for net.minecraft.client.model.HumanoidModel, so the mod runs outside the game.
package net.minecraft.client.model;

public class HumanoidModel<T> extends net.minecraft.client.model.EntityModel<T> {
}
