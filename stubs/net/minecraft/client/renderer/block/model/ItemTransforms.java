// Stand-in for net.minecraft.client.renderer.block.model.ItemTransforms, so the mod runs outside the game.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public static enum TransformType {
        ;
    }
}
