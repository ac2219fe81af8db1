// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;

/** Base value plus modifiers; the value is recomputed on every read (add, multiply base, multiply total). */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<AttributeModifier> permanent = new HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) { this(attribute, attribute.m_22082_(), onDirty); }
    AttributeInstance(Attribute attribute, double base, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute; this.onDirty = onDirty; this.baseValue = base;
    }

    public void m_22100_(double v) { if (v != baseValue) { baseValue = v; onDirty.accept(this); } } // setBaseValue
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier

    public void m_22118_(AttributeModifier m) { // addTransientModifier
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier " + m.m_22209_() + " is on " + attribute + " already");
        onDirty.accept(this);
    }
    public void m_22125_(AttributeModifier m) { m_22118_(m); permanent.add(m); } // addPermanentModifier
    public void m_22130_(AttributeModifier m) { // removeModifier
        if (modifiers.remove(m.m_22209_()) != null) { permanent.remove(m); onDirty.accept(this); }
    }
    public void m_22120_(UUID id) { AttributeModifier m = modifiers.get(id); if (m != null) m_22130_(m); } // removeModifier(UUID)

    public double m_22135_() { // getValue
        double v = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) v += m.m_22218_();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.m_22218_();
        return attribute.m_6740_(r);
    }

    @Override public String toString() { return attribute + "=" + m_22135_(); }
}
