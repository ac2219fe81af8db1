// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition, so the mod runs outside the game.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition() { }

    /** addOrReplaceChild */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        // Cubes and pose are dropped here, unlike the game, which keeps both for baking.
        PartDefinition child = new PartDefinition();
        children.put(name, child);
        return child;
    }

    public ModelPart bake() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((n, c) -> parts.put(n, c.bake()));
        return new ModelPart(parts);
    }
}
