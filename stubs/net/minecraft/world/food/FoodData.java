// Stand-in for net.minecraft.world.food.FoodData, so the mod runs outside the game.
package net.minecraft.world.food;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Food level, saturation and exhaustion as the mod reads and sets them; the stand-in turns none into hunger or health. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public void m_38707_(int food, float saturationMod) { // eat
        // Our own rule: the food level rises by food up to 20, saturation by food x saturationMod up to the food level.
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationMod, foodLevel);
    }

    public void eat(Item item, ItemStack stack) {
        FoodProperties p = item.getFoodProperties();
        if (p != null) m_38707_(p.nutrition(), p.saturationModifier());
    }

    public int m_38702_() { return foodLevel; } // getFoodLevel
    public void m_38703_(float exhaustion) { exhaustionLevel += exhaustion; } // addExhaustion
    public float m_150380_() { return exhaustionLevel; } // getExhaustionLevel
    public float m_38722_() { return saturationLevel; } // getSaturationLevel
    public void m_38705_(int food) { foodLevel = food; } // setFoodLevel
    public void m_38717_(float saturation) { saturationLevel = saturation; } // setSaturation
}
