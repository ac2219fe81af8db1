// Stand-in for net.minecraft.client.model.geom.ModelLayers, so the mod runs outside the game.
package net.minecraft.client.model.geom;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** The game's own layers, which always have a definition. */
    public static final Set<ModelLayerLocation> ALL = new HashSet<>();
    public static final ModelLayerLocation f_171162_ = register("player", "main");
    public static final ModelLayerLocation f_171164_ = register("player", "inner_armor");
    public static final ModelLayerLocation f_171165_ = register("player", "outer_armor");

    private static ModelLayerLocation register(String path, String layer) {
        ModelLayerLocation l = new ModelLayerLocation(new ResourceLocation("minecraft", path), layer);
        ALL.add(l);
        return l;
    }
}
