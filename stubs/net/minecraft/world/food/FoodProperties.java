// Stand-in for net.minecraft.world.food.FoodProperties, so the mod runs outside the game.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;

    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
        this.nutrition = nutrition; this.saturationModifier = saturationModifier; this.canAlwaysEat = canAlwaysEat;
    }

    public int nutrition() { return nutrition; }
    public float saturationModifier() { return saturationModifier; }
    public boolean canAlwaysEat() { return canAlwaysEat; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat); } // build
    }
}
