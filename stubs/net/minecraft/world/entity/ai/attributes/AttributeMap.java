// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/** One living entity's attribute instances, created from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;
    private final Runnable onChange;

    public AttributeMap(AttributeSupplier supplier) { this(supplier, () -> { }); }
    public AttributeMap(AttributeSupplier supplier, Runnable onChange) { this.supplier = supplier; this.onChange = onChange; }

    public AttributeInstance m_22146_(Attribute a) { // getInstance
        return instances.computeIfAbsent(a, k -> supplier.m_22250_(i -> onChange.run(), k));
    }
    public double m_22181_(Attribute a) { // getValue
        AttributeInstance i = m_22146_(a);
        return i != null ? i.m_22135_() : supplier.m_22245_(a);
    }
}
