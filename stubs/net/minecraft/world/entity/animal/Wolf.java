// Stand-in for net.minecraft.world.entity.animal.Wolf, so the mod runs outside the game.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Wolf extends net.minecraft.world.entity.TamableAnimal {
    private DyeColor collarColor = DyeColor.RED;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 8.0).m_22268_(Attributes.f_22281_, 2.0);
    }

    public void m_30397_(DyeColor c) { collarColor = c; } // setCollarColor

    @Override public AgeableMob m_142606_(ServerLevel level, AgeableMob other) { // getBreedOffspring
        Wolf pup = (Wolf) m_6095_().m_20615_(level);
        if (pup != null && m_21805_() != null) { pup.m_21816_(m_21805_()); pup.m_7105_(true); }
        return pup;
    }
}
