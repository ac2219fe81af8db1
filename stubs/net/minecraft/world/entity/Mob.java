// Stand-in for net.minecraft.world.entity.Mob, so the mod runs outside the game.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A mob: equipment, a target (changes post LivingChangeTargetEvent) and goal lists (stored, not run). */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    private final List<ItemStack> handItems = Arrays.asList(ItemStack.f_41583_, ItemStack.f_41583_);
    private final List<ItemStack> armorItems = Arrays.asList(ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_);
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() { } // registerGoals

    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity newTarget) { // setTarget
        LivingChangeTargetEvent ev = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        target = ev.getNewTarget();
    }
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return (slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems : armorItems).get(slot.m_20749_());
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        (slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems : armorItems).set(slot.m_20749_(), stack);
    }
    @Override public Iterable<ItemStack> m_6167_() { return handItems; }
    @Override public Iterable<ItemStack> m_6168_() { return armorItems; }
    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
}
