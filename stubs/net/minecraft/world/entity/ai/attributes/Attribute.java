// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

/** A kind of value an entity has, with the base it starts at when a supplier adds it without one. */
public class Attribute {
    final double defaultValue;

    Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
