// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
