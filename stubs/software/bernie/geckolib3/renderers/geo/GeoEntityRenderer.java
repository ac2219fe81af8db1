// Stand-in for software.bernie.geckolib3.renderers.geo.GeoEntityRenderer, so the mod runs outside the game.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class GeoEntityRenderer<T extends LivingEntity & software.bernie.geckolib3.core.IAnimatable> extends EntityRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;

    public GeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> modelProvider) {
        super(context);
        this.modelProvider = modelProvider;
    }

    public AnimatedGeoModel<T> getGeoModelProvider() { return modelProvider; }

    /** render: runs each animation controller of the entity, as the model update does. */
    @Override
    @SuppressWarnings("unchecked")
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        // Nothing is drawn and each controller gets an empty event; GeckoLib's renderer also poses
        // and draws the model.
        for (AnimationController<?> c : entity.getFactory().getOrCreateAnimationData(entity.m_19879_()).getAnimationControllers().values()) {
            ((AnimationController<T>) c).process(new AnimationEvent<>());
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return modelProvider.getTextureResource(entity); }
}
