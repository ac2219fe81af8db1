// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition, so the mod runs outside the game.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    public final CubeListBuilder cubes;
    public final PartPose pose;
    public final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    /** addOrReplaceChild */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        children.put(name, child);
        return child;
    }

    /** bake */
    public ModelPart bake() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((n, c) -> parts.put(n, c.bake()));
        ModelPart part = new ModelPart(parts);
        part.f_104200_ = pose.x; part.f_104201_ = pose.y; part.f_104202_ = pose.z;
        part.f_104203_ = pose.xRot; part.f_104204_ = pose.yRot; part.f_104205_ = pose.zRot;
        return part;
    }
}
