// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
    }
}
