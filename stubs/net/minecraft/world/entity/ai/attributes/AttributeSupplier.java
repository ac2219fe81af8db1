// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;

/** The attributes (with base values) an entity type starts with. */
public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Double> bases) { this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases)); }

    public static Builder m_22244_() { return new Builder(); } // builder

    public double m_22245_(Attribute a) { // getValue
        Double v = bases.get(a);
        if (v == null) throw new IllegalArgumentException("No base value for " + a);
        return v;
    }
    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute a) { // createInstance
        if (!bases.containsKey(a)) return null;
        return new AttributeInstance(a, bases.get(a), onDirty);
    }
    public Set<Attribute> attributes() { return bases.keySet(); }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() { }
        public Builder(AttributeSupplier from) { bases.putAll(from.bases); }

        public Builder m_22266_(Attribute a) { bases.put(a, a.m_22082_()); return this; } // add
        public Builder m_22268_(Attribute a, double base) { bases.put(a, base); return this; } // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); } // build
    }
}
