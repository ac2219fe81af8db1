// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> DEFINITIONS = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) { DEFINITIONS.put(layer, supplier); }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { RENDERERS.put(type, provider); }

        /** Host: builds the renderer for a type, as the game does when it loads resources. */
        @SuppressWarnings("unchecked")
        public static <T extends Entity> EntityRenderer<T> create(EntityType<T> type) {
            EntityRendererProvider<T> p = (EntityRendererProvider<T>) RENDERERS.get(type);
            if (p == null) throw new IllegalStateException("No entity renderer registered for " + type);
            // The renderer gets an EntityRendererProvider.Context built with no arguments, unlike
            // the game, whose context carries the dispatcher, renderers, resource manager, model
            // set and font.
            return p.create(new EntityRendererProvider.Context());
        }
    }
}
