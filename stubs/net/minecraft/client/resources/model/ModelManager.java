// Stand-in for net.minecraft.client.resources.model.ModelManager, so the mod runs outside the game.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.client.event.ModelEvent;

public class ModelManager {
    public static final BakedModel MISSING = new BakedModel() { public String toString() { return "missing"; } };
    /** Every model asked for, in order. */
    public final List<ModelResourceLocation> requested = new ArrayList<>();

    /** A model read from assets/<namespace>/models/item/<path>.json. */
    public record ItemModel(ModelResourceLocation location) implements BakedModel {}

    /** getModel: a registered name whose file exists; the missing model otherwise. */
    public BakedModel m_119422_(ModelResourceLocation location) {
        requested.add(location);
        String file = "/assets/" + location.m_135827_() + "/models/item/" + location.m_135815_() + ".json";
        boolean found = ModelEvent.RegisterAdditional.REGISTERED.contains(location) && ModelManager.class.getResource(file) != null;
        return found ? new ItemModel(location) : MISSING;
    }
}
