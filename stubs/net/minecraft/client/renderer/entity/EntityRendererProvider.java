// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> create(Context context);

    /**
     * Reads the game singleton on each call; the game's Context stores the parts it is given.
     */
    public class Context {
        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) { return Minecraft.m_91087_().m_167973_().m_171103_(layer); }

        /** getItemInHandRenderer */
        public ItemInHandRenderer m_234598_() { return Minecraft.m_91087_().itemInHandRenderer; }

    }
}
