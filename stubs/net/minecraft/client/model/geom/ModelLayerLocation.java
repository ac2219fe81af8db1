// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation, so the mod runs outside the game.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Prints as a plain Object, not as the game's model#layer.
 */
public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ModelLayerLocation l && model.equals(l.model) && layer.equals(l.layer); }

    @Override
    public int hashCode() { return 31 * model.hashCode() + layer.hashCode(); }
}
