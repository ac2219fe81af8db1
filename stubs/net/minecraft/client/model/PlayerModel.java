// Stand-in for net.minecraft.client.model.PlayerModel, so the mod runs outside the game.
package net.minecraft.client.model;

public class PlayerModel<T> extends net.minecraft.client.model.HumanoidModel<T> {
}
