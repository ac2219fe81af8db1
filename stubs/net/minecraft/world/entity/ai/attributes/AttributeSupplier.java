// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/** The attributes (with base values) an entity type starts with. */
public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Double> bases) { this.bases = Map.copyOf(bases); }

    AttributeInstance createInstance(Attribute a, Runnable onChange) {
        return bases.containsKey(a) ? new AttributeInstance(bases.get(a), onChange) : null;
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder add(Attribute a) { bases.put(a, a.defaultValue); return this; }
        public Builder m_22268_(Attribute a, double base) { bases.put(a, base); return this; } // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); } // build
    }
}
