// Stand-in for net.minecraft.client.model.geom.ModelPart, so the mod runs outside the game.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

public final class ModelPart {
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;
    /** Parts of the game's own meshes (not modelled) are made on first use. */
    private final boolean vanilla;

    public ModelPart() { this.children = new HashMap<>(); this.vanilla = true; }

    public ModelPart(Map<String, ModelPart> children) { this.children = children; this.vanilla = false; }

    /** getChild */
    public ModelPart m_171324_(String name) {
        if (vanilla) return children.computeIfAbsent(name, n -> new ModelPart());
        ModelPart c = children.get(name);
        if (c == null) throw new java.util.NoSuchElementException("the mesh has no part " + name);
        return c;
    }

    /** translateAndRotate: nothing is drawn. */
    public void m_104299_(PoseStack pose) { }

    /** render: nothing is drawn. */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) { }

    /** copyFrom: a part holds no pose here. */
    public void m_104315_(ModelPart o) { }
}
