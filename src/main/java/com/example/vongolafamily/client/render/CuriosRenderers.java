/*
 * Client-only mod-bus hub that hooks the mod's visuals into Forge registration events: three HUD
 * overlays, eight entity renderers, the two extra Cloud Tonfa models, one model layer and the
 * lightning-arc particle provider. Each @SubscribeEvent method runs when Forge fires its event.
 * registerCuriosRenderers carries no annotation, so it does its work only when other code calls
 * it.
 */
package com.example.vongolafamily.client.render;

import com.example.vongolafamily.client.StaminaHudOverlay;
import com.example.vongolafamily.client.hud.SunCellHudOverlay;
import com.example.vongolafamily.client.model.ThunderHornsModel;
import com.example.vongolafamily.client.overlay.MareSkyFlightHudOverlay;
import com.example.vongolafamily.client.particle.MareLightningArcParticle;
import com.example.vongolafamily.client.render.entity.LightningTransferFlameProjectileRender;
import com.example.vongolafamily.client.render.entity.RainShellProjectileRender;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.particle.ModParticleTypes;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CuriosRenderers {

    /**
     * ModItems.VONGOLA_GLOVES.get() is evaluated at call time, so this must run after that item
     * exists. Every rendering of the gloves as a curio then gets a fresh
     * VongolaGlovesCurioRenderer from the constructor reference.
     */
    public static void registerCuriosRenderers() {
        // Registro del renderer de los guantes Vongola.
        CuriosRendererRegistry.register(ModItems.VONGOLA_GLOVES.get(), VongolaGlovesCurioRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Each overlay is added above those already present, in call order: stamina, then
        // sun_cell, then mare_sky_flight. Where they overlap, a later one draws over an earlier
        // one.
        event.registerAboveAll("stamina", StaminaHudOverlay.OVERLAY);
        event.registerAboveAll("sun_cell", SunCellHudOverlay.HUD);
        event.registerAboveAll("mare_sky_flight", MareSkyFlightHudOverlay.HUD);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type gets a factory that receives the renderer context. STORM_SUN_SHOT
        // reuses the vanilla thrown-item renderer, and SKY_BURST_PROJECTILE gets NoopRenderer, so
        // nothing is drawn for it.
        event.registerEntityRenderer(ModEntities.LIGHTNING_STORM_BOLT.get(), LightningStormBoltRenderer::new);
        event.registerEntityRenderer(ModEntities.STORM_SUN_SHOT.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.THROWN_SHIGURE_SWORD.get(), ThrownShigureSwordRenderer::new);
        event.registerEntityRenderer(ModEntities.PLAYER_CLONE.get(), PlayerCloneRenderer::new);
        event.registerEntityRenderer(ModEntities.RAIN_SHELL_PROJECTILE.get(), RainShellProjectileRender::new);
        event.registerEntityRenderer(ModEntities.LIGHTNING_TRANSFER_FLAME_PROJECTILE.get(), LightningTransferFlameProjectileRender::new);
        event.registerEntityRenderer(ModEntities.SKY_BURST_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.NATSU.get(), NatsuRenderer::new);
    }

    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        // The two models CloudTonfaBEWLR draws.
        event.register(new ModelResourceLocation(new ResourceLocation("vongolafamily", "cloud_tonfa_model"), "inventory"));
        // The string pairs here must stay identical to ICON_MODEL and HELD_3D_MODEL in
        // CloudTonfaBEWLR. Otherwise that renderer asks for a model that was never registered.
        event.register(new ModelResourceLocation(new ResourceLocation("vongolafamily", "cloud_tonfa_icon"), "inventory"));
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Pairs the layer location ThunderHornsModel exposes with its createBodyLayer factory, so
        // the definition is available under that location.
        event.registerLayerDefinition(ThunderHornsModel.LAYER_LOCATION, ThunderHornsModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // Forge passes the SpriteSet for this particle type into Provider's constructor, and every
        // arc particle then shares that one set.
        event.register(ModParticleTypes.MARE_LIGHTNING_ARC.get(), MareLightningArcParticle.Provider::new);
    }
}
