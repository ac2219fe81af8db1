// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public static enum Operation {
        ;
    }
}
