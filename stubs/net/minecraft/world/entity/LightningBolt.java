// Stand-in for net.minecraft.world.entity.LightningBolt, so the mod runs outside the game.
package net.minecraft.world.entity;

public class LightningBolt extends net.minecraft.world.entity.Entity {
}
