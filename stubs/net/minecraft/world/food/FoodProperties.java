// Stand-in for net.minecraft.world.food.FoodProperties, so the mod runs outside the game.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;

    FoodProperties(int nutrition, float saturationModifier) {
        this.nutrition = nutrition; this.saturationModifier = saturationModifier;
    }

    public int nutrition() { return nutrition; }
    public float saturationModifier() { return saturationModifier; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder m_38765_() { return this; } // alwaysEat: any food can be eaten at any hunger here
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier); } // build
    }
}
