// Stand-in for net.minecraft.client.model.geom.ModelPart, so the mod runs outside the game.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    /** How often this part was drawn. */
    public int renders;
    public final Map<String, ModelPart> children;
    /** Parts of the game's own meshes (not modelled) are made on first use. */
    private final boolean vanilla;

    public ModelPart() { this.children = new HashMap<>(); this.vanilla = true; }

    public ModelPart(Map<String, ModelPart> children) { this.children = children; this.vanilla = false; }

    /** getChild */
    public ModelPart m_171324_(String name) {
        if (vanilla) return children.computeIfAbsent(name, n -> new ModelPart());
        ModelPart c = children.get(name);
        if (c == null) throw new java.util.NoSuchElementException("No child part named " + name);
        return c;
    }

    /** translateAndRotate */
    public void m_104299_(PoseStack pose) { pose.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F); }

    /** render: each visible part counts one draw. */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_) return;
        renders++;
        for (ModelPart c : children.values()) c.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }

    /** copyFrom */
    public void m_104315_(ModelPart o) {
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
    }
}
