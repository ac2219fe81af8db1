// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation, so the mod runs outside the game.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.toString().substring(0, location.toString().indexOf(':')), location.toString().substring(location.toString().indexOf(':') + 1));
        // Variant is kept as given, unlike the game, which lower-cases it.
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ModelResourceLocation m && super.equals(o) && variant.equals(m.variant); }

    @Override
    public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
