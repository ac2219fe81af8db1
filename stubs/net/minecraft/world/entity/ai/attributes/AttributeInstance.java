// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/** Base value plus modifiers; the value is recomputed on every read (add, multiply base, multiply total). */
public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Runnable onChange;
    private double baseValue;

    AttributeInstance(double base, Runnable onChange) { this.baseValue = base; this.onChange = onChange; }

    public void m_22100_(double v) { if (v != baseValue) { baseValue = v; onChange.run(); } } // setBaseValue
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier

    public void m_22118_(AttributeModifier m) { // addTransientModifier
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("modifier " + m.m_22209_() + " added twice");
        onChange.run();
    }
    public void m_22125_(AttributeModifier m) { m_22118_(m); } // addPermanentModifier
    public void m_22120_(UUID id) { if (modifiers.remove(id) != null) onChange.run(); } // removeModifier

    public double m_22135_() { // getValue
        double v = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) v += m.amount();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.amount();
        return r;
    }
}
