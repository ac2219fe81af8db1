// Stand-in for net.minecraft.world.food.FoodProperties, so the mod runs outside the game.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean meat, canAlwaysEat, fastFood;

    FoodProperties(int nutrition, float saturationModifier, boolean meat, boolean canAlwaysEat, boolean fastFood) {
        this.nutrition = nutrition; this.saturationModifier = saturationModifier;
        this.meat = meat; this.canAlwaysEat = canAlwaysEat; this.fastFood = fastFood;
    }

    public int m_38744_() { return nutrition; }
    public float m_38745_() { return saturationModifier; }
    public boolean m_38747_() { return canAlwaysEat; }
    public boolean m_38748_() { return fastFood; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean meat, canAlwaysEat, fastFood;

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, meat, canAlwaysEat, fastFood); } // build
    }
}
