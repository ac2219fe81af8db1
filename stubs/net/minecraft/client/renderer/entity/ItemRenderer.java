// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    /** One entry per item drawn: by transform (renderStatic) or by model (renderModelLists). */
    public record Call(ItemStack stack, ItemTransforms.TransformType transform, BakedModel model) {}

    public final List<Call> calls = new ArrayList<>();

    /** renderStatic: items with their own renderer draw through it. */
    public void m_174269_(ItemStack stack, ItemTransforms.TransformType transform, int light, int overlay, PoseStack pose, MultiBufferSource buffer, int seed) {
        calls.add(new Call(stack, transform, null));
        // Nothing but a custom renderer draws here; the game picks between it and the baked model.
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer();
        if (custom != null) custom.m_108829_(stack, transform, pose, buffer, light, overlay);
    }

    /** renderModelLists */
    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack pose, VertexConsumer buffer) {
        calls.add(new Call(stack, null, model));
    }

    /** getFoilBuffer */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType type, boolean isItem, boolean foil) {
        // Foil is ignored, so no glint layer, unlike the game, which adds one when foil is true.
        return buffer.m_6299_(type);
    }
}
