// Stand-in for net.minecraft.world.entity.projectile.ThrowableItemProjectile, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A thrown projectile that shows an item: its own stack, or one of its default item. */
public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    private ItemStack item = ItemStack.f_41583_;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) { super(type, x, y, z, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) { super(type, shooter, level); }

    protected abstract Item m_7881_(); // getDefaultItem

    public void m_37446_(ItemStack stack) { item = stack.m_41777_(); } // setItem
    @Override public ItemStack m_7846_() { return item.m_41619_() ? new ItemStack(m_7881_()) : item; } // getItem
}
