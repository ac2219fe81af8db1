// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/** The host copies {@link #getAttributes()} into the default attribute table after posting. */
public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (this.map.put(entity, map) != null) throw new IllegalStateException("Attributes put twice for " + entity);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() { return map; }
}
