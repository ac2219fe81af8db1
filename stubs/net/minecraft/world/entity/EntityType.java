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

/** An entity kind: factory and size. Created entities get their capabilities once built. */
public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new, 0.0F, 0.0F, "lightning_bolt"); // LIGHTNING_BOLT
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, 0.25F, 0.25F, "item");
    public static final EntityType<Wolf> f_20499_ = new EntityType<>(Wolf::new, 0.6F, 0.85F, "wolf"); // WOLF
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, "player");
    /**
     * These three can't be built here (create gives null) and have zero size; the game builds each
     * mob at its own size.
     */
    public static final EntityType<LivingEntity> f_20496_ = new EntityType<>(null, 0.0F, 0.0F, "wither"); // WITHER
    public static final EntityType<LivingEntity> f_20565_ = new EntityType<>(null, 0.0F, 0.0F, "ender_dragon"); // ENDER_DRAGON
    public static final EntityType<LivingEntity> f_217015_ = new EntityType<>(null, 0.0F, 0.0F, "warden"); // WARDEN

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory; this.width = width; this.height = height; this.id = id;
    }

    /** create: builds the entity, then gathers its capabilities (null when the type can't be built). */
    public T m_20615_(Level level) {
        if (factory == null) return null;
        T e = factory.create(this, level);
        e.initCapabilities();
        return e;
    }

    /** spawn: creates the entity at the block (centered), adds it to the level and returns it. */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean alignToBottom, boolean invertY) {
        T e = m_20615_(level);
        if (e == null) return null;
        // alignToBottom and invertY are ignored; the game uses them to lift the entity clear of
        // the block's shape.
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (e instanceof Mob mob) { mob.f_20885_ = mob.m_146908_(); mob.f_20883_ = mob.m_146908_(); }
        if (stack != null && stack.m_41788_()) e.m_6593_(stack.m_41786_());
        level.m_7967_(e);
        return e;
    }

    /** The type's name: its id. */
    public Component getDescription() { return Component.m_237113_(id); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); } // of
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); } // build
    }
}
