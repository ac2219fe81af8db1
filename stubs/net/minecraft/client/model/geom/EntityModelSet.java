// Stand-in for net.minecraft.client.model.geom.EntityModelSet, so the mod runs outside the game.
package net.minecraft.client.model.geom;

import java.util.function.Supplier;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityModelSet {
    /** bakeLayer: throws for a layer nobody registered, as the game does. */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> def = EntityRenderersEvent.RegisterLayerDefinitions.DEFINITIONS.get(layer);
        if (def != null) return def.get().bakeRoot();
        if (ModelLayers.ALL.contains(layer)) return new ModelPart();
        throw new IllegalArgumentException("no definition was registered for this layer");
    }
}
