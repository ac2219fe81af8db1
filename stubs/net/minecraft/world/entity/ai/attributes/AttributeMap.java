// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/** One living entity's attribute instances, created from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;
    private final Runnable onChange;

    public AttributeMap(AttributeSupplier supplier, Runnable onChange) { this.supplier = supplier; this.onChange = onChange; }

    /** The instance, or null when the entity's type has no such attribute. */
    public AttributeInstance instance(Attribute a) {
        return instances.computeIfAbsent(a, k -> supplier.createInstance(k, onChange));
    }
}
