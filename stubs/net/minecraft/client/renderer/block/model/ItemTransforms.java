// Stand-in for net.minecraft.client.renderer.block.model.ItemTransforms, so the mod runs outside the game.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public static enum TransformType {
        THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, FIXED
    }
}
