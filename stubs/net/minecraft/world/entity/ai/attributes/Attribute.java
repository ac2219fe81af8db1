// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

/** A named value with a default and a range (the game's ranged attribute folded in). */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    protected Attribute(String descriptionId, double defaultValue) { this(descriptionId, defaultValue, -Double.MAX_VALUE, Double.MAX_VALUE); }
    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }

    public double m_22082_() { return defaultValue; } // getDefaultValue
    public double m_6740_(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); } // sanitizeValue
    @Override public String toString() { return descriptionId; }
}
