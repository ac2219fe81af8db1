// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes, so the mod runs outside the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;

/**
 * Attribute suppliers per entity type: the player's and the wolf's built in, the mod's put by the host from
 * EntityAttributeCreationEvent (put). A living entity whose type has none can't be created.
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20499_, Wolf.createAttributes().m_22265_());
    }

    public static AttributeSupplier supplier(EntityType<?> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("no attributes were put for " + type);
        return s;
    }
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
