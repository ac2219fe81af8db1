package com.example.vongolafamily.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
* Renders the custom Thunder Horns model when equipped as HEAD armor item.
*/
public class ThunderHornsArmorModel extends HumanoidModel<LivingEntity> {
    private final ThunderHornsModel<?> hornsModel;

    /**
     * hornsRoot must be baked from ThunderHornsModel.LAYER_LOCATION, as ClientExt does.
     */
    public ThunderHornsArmorModel(ModelPart humanoidArmorRoot, ModelPart hornsRoot) {
        super(humanoidArmorRoot);
        this.hornsModel = new ThunderHornsModel<>(hornsRoot);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Enable armor head and hide all the rest
        this.f_102808_.f_104207_ = true;
        this.f_102809_.f_104207_ = false;
        this.f_102810_.f_104207_ = false;
        this.f_102811_.f_104207_ = false;
        this.f_102812_.f_104207_ = false;
        this.f_102813_.f_104207_ = false;
        this.f_102814_.f_104207_ = false;

        // Apply the head's transforms so the horns follow it
        poseStack.m_85836_();
        this.f_102808_.m_104299_(poseStack);

        // Scale down and shift so the horns sit on the head
        poseStack.m_85841_(0.25f, 0.25f, 0.25f);
        // The translate comes after the scale, so -2.5 here is -0.625 in head space.
        poseStack.m_85837_(0, -2.5, 0);

        // Render the horns model attached to the head
        this.hornsModel.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // This pop pairs with the push above. Without it, the 0.25 scale and the shift would leak
        // into whatever renders next.
        poseStack.m_85849_();
    }

    // Helper to hook this model into Forge's armor rendering
    public static class ClientExt implements IClientItemExtensions {
        /**
         * Built on the first HEAD call and then reused for every entity, so its pose has to be
         * reset from original on each call.
         */
        private ThunderHornsArmorModel cached;

        @Override
        public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
            // Other slots keep the unmodified original model.
            if (slot != EquipmentSlot.HEAD) return original;

            if (cached == null) {
                ModelPart armorRoot = Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_);
                ModelPart hornsRoot = Minecraft.m_91087_().m_167973_().m_171103_(ThunderHornsModel.LAYER_LOCATION);
                cached = new ThunderHornsArmorModel(armorRoot, hornsRoot);
            }
            // Ensure transforms follow player head like vanilla armor
            cached.f_102817_ = original.f_102817_;
            cached.f_102610_ = original.f_102610_;
            cached.f_102609_ = original.f_102609_;
            // All seven parts are copied, not just the head, so the shared instance never keeps a
            // previous entity's pose.
            cached.f_102808_.m_104315_(original.f_102808_);
            cached.f_102809_.m_104315_(original.f_102809_);
            cached.f_102810_.m_104315_(original.f_102810_);
            cached.f_102811_.m_104315_(original.f_102811_);
            cached.f_102812_.m_104315_(original.f_102812_);
            cached.f_102813_.m_104315_(original.f_102813_);
            cached.f_102814_.m_104315_(original.f_102814_);
            return cached;
        }
    }
}
