// Stand-in for net.minecraft.client.resources.model.ModelManager, so the mod runs outside the game.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelManager {
    public static final BakedModel MISSING = new BakedModel() { public String toString() { return "missing"; } };
    /** Models that loaded; anything else answers the missing model. */
    public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    /** Every model asked for, in order. */
    public final List<ModelResourceLocation> requested = new ArrayList<>();

    /** getModel */
    public BakedModel m_119422_(ModelResourceLocation location) {
        requested.add(location);
        return models.getOrDefault(location, MISSING);
    }
}
