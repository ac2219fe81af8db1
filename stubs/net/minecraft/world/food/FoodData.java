// Stand-in for net.minecraft.world.food.FoodData, so the mod runs outside the game.
package net.minecraft.world.food;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Hunger, saturation and exhaustion, with natural regeneration and starvation in the player tick. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;
    private int lastFoodLevel = 20;

    public void m_38707_(int food, float saturationMod) { // eat
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationMod * 2.0F, foodLevel);
    }

    public void m_38712_(Item item, ItemStack stack) { // eat(item, stack)
        FoodProperties p = item.getFoodProperties();
        if (p != null) m_38707_(p.m_38744_(), p.m_38745_());
    }

    public void m_38710_(Player player) { // tick
        lastFoodLevel = foodLevel;
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        if (saturationLevel > 0.0F && player.m_36325_() && foodLevel >= 20) {
            if (++tickTimer >= 10) {
                float f = Math.min(saturationLevel, 6.0F);
                player.m_5634_(f / 6.0F);
                m_38703_(f);
                tickTimer = 0;
            }
        } else if (foodLevel >= 18 && player.m_36325_()) {
            if (++tickTimer >= 80) { player.m_5634_(1.0F); m_38703_(6.0F); tickTimer = 0; }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (player.m_21223_() > 10.0F) player.m_6469_(DamageSource.f_19313_, 1.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    public int m_38702_() { return foodLevel; } // getFoodLevel
    public boolean m_38721_() { return foodLevel < 20; } // needsFood
    public void m_38703_(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); } // addExhaustion
    public float m_150380_() { return exhaustionLevel; } // getExhaustionLevel
    public float m_38722_() { return saturationLevel; } // getSaturationLevel
    public void m_38705_(int food) { foodLevel = food; } // setFoodLevel
    public void m_38717_(float saturation) { saturationLevel = saturation; } // setSaturation
}
