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
    public boolean m_22171_(Attribute a) { return instances.get(a) != null || supplier.m_22258_(a); } // hasAttribute
    public double m_22181_(Attribute a) { // getValue
        AttributeInstance i = m_22146_(a);
        return i != null ? i.m_22135_() : supplier.m_22245_(a);
    }
    public double m_22185_(Attribute a) { AttributeInstance i = m_22146_(a); return i != null ? i.m_22115_() : supplier.m_22245_(a); } // getBaseValue
    public void m_22161_(Map<Attribute, AttributeModifier> mods) { // removeAttributeModifiers
        mods.forEach((a, m) -> { AttributeInstance i = m_22146_(a); if (i != null) i.m_22130_(m); });
    }
    public void m_22178_(Map<Attribute, AttributeModifier> mods) { // addTransientAttributeModifiers
        mods.forEach((a, m) -> { AttributeInstance i = m_22146_(a); if (i != null) { i.m_22130_(m); i.m_22118_(m); } });
    }
    public void m_22159_(AttributeMap other) { // assignValues
        other.instances.forEach((a, o) -> { AttributeInstance i = m_22146_(a); if (i != null && o != null) i.m_22102_(o); });
    }
}
