// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
