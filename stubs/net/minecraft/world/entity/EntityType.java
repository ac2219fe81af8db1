// Stand-in for net.minecraft.world.entity.EntityType, so the mod runs outside the game.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An entity kind: factory, category and size. Created entities get their capabilities once built. */
public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F); // LIGHTNING_BOLT
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F); // ITEM
    public static final EntityType<Wolf> f_20499_ = vanilla("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F); // WOLF
    public static final EntityType<Player> f_20532_ = vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F); // PLAYER
    public static final EntityType<LivingEntity> f_20496_ = vanilla("wither", null, MobCategory.MONSTER, 0.9F, 3.5F); // WITHER
    public static final EntityType<LivingEntity> f_20565_ = vanilla("ender_dragon", null, MobCategory.MONSTER, 16.0F, 8.0F); // ENDER_DRAGON
    public static final EntityType<LivingEntity> f_217015_ = vanilla("warden", null, MobCategory.MONSTER, 0.9F, 2.9F); // WARDEN

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String descriptionId) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.descriptionId = descriptionId;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, MobCategory c, float w, float h) {
        return new EntityType<>(f, c, w, h, "entity.minecraft." + id);
    }

    /** create: builds the entity, then gathers its capabilities (null when the type can't be built). */
    public T m_20615_(Level level) {
        if (factory == null) return null;
        T e = factory.m_20721_(this, level);
        e.initCapabilities();
        return e;
    }

    /** spawn: creates the entity at the block (centered), adds it to the level and returns it. */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean alignToBottom, boolean invertY) {
        T e = m_20615_(level);
        if (e == null) return null;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (e instanceof Mob mob) { mob.f_20885_ = mob.m_146908_(); mob.f_20883_ = mob.m_146908_(); }
        if (stack != null && stack.m_41788_()) e.m_6593_(stack.m_41786_());
        level.m_7967_(e);
        return e;
    }

    public Component m_20676_() { return Component.translatable(descriptionId); } // getDescription
    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight
    @Override public String toString() { return descriptionId; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        public Builder<T> m_20702_(int range) { trackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; } // updateInterval
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, "entity." + id); } // build
    }
}
