/*
 * Checks the client side: the Restraint Power HUD line, a renderer for each of the mod's entity
 * types, the Thunder Horns armor model and the Curios glove cuffs, the Natsu geo model with its
 * idle and walk animations, the Cloud Tonfa's two item models, the arc particle built from server
 * particle data, and the ring drawn on the first-person hand. Each test joins or builds a player
 * through Driver or TestHelpers, then calls the rendering hooks and reads what they recorded: HUD
 * strings, buffer vertex counts, requested model locations, animation controller state and the
 * Tesselator's draw list. The ring test also follows Curios equip and unequip from the server
 * through to what the client draws.
 */
package com.example.vongolafamily.client;

import static com.example.vongolafamily.TestHelpers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.vongolafamily.client.model.ThunderHornsArmorModel;
import com.example.vongolafamily.client.particle.MareLightningArcParticle;
import com.example.vongolafamily.entity.NatsuEntity;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.particle.ModParticleTypes;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.ClientLink;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.core.controller.AnimationController;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** Jobs L1 (Restraint Power; each other overlay is tested with its job) and L2 (renderers, models, the arc particle, the first-person ring). */
class ClientVisualsTest {

    // ---------------------------------------------------------------- L1: the Restraint Power HUD

    @Test
    void restraintPowerCountsHarmfulEffectsOncePerFrame() {
        // A Cloud user wearing the Cloud ring, the case where the HUD line shows.
        ServerPlayer sp = player("HudCloud", "Cloud", 0, "vongola_ring_cloud");
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 400, 0)); // mining fatigue
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 0)); // slowness
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 0)); // strength: beneficial, not counted
        Driver.tick();
        List<String> drawn = hudText();
        // Exactly one Restraint Power line, so a frame doesn't draw it twice.
        assertEquals(1, drawn.stream().filter(s -> s.startsWith("Restraint Power")).count(), drawn.toString());
        // The two harmful effects give 60%; strength adds nothing.
        assertTrue(drawn.contains("Restraint Power - 60%"), drawn.toString());
        // Switching to Sun hides the line after the next tick.
        Driver.type(sp, "/flame set Sun");
        Driver.tick();
        assertFalse(hudText().stream().anyMatch(s -> s.startsWith("Restraint Power")), "hidden for another flame");
    }

    // ---------------------------------------------------------------- L2: renderers and models

    @Test
    void everyEntityTypeHornsAndGlovesHaveRenderersThatBuild() {
        ServerPlayer sp = Driver.join("Renderers", true);
        List<String> built = new ArrayList<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            // Only types in the vongolafamily namespace are checked.
            if (!id.m_135827_().equals("vongolafamily")) continue;
            assertNotNull(EntityRenderersEvent.RegisterRenderers.create(type), id.toString());
            built.add(id.m_135815_());
        }
        // Eight mod entity types, each with a renderer that builds.
        assertEquals(8, built.size(), built.toString());

        // Thunder Horns on the head: the armor model bakes the horn layer.
        ItemStack horns = new ItemStack(Driver.item("thunder_horns"));
        HumanoidModel<?> original = new HumanoidModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
        IClientItemExtensions ext = IClientItemExtensions.of(horns);
        // Only the HEAD slot gets the horn model; CHEST hands back the very same original model.
        assertInstanceOf(ThunderHornsArmorModel.class, ext.getHumanoidArmorModel(sp, horns, EquipmentSlot.HEAD, original));
        assertSame(original, ext.getHumanoidArmorModel(sp, horns, EquipmentSlot.CHEST, original));

        // Gloves worn in Curios draw a cuff (a 6-face cube) on each arm of a humanoid model.
        @SuppressWarnings("unchecked")
        LivingEntityRenderer<PlayerCloneEntity, ?> clone = (LivingEntityRenderer<PlayerCloneEntity, ?>)
                EntityRenderersEvent.RegisterRenderers.create(ModEntities.PLAYER_CLONE.get());
        // The renderer's buffer source returns this one buffer for any render type, so every
        // vertex is counted here.
        BufferBuilder buffer = new BufferBuilder();
        ItemStack gloves = new ItemStack(Driver.item("vongola_gloves"));
        CuriosRendererRegistry.getRenderer(gloves.m_41720_()).orElseThrow().render(gloves,
                new SlotContext("gloves", sp, 0), new PoseStack(), clone, type -> buffer,
                15728880, 0, 0, 0, 0, 0, 0);
        // Two arms × 6 faces × 4 vertices = 48.
        assertEquals(48, buffer.vertices);
    }

    @Test
    void natsuModelAndItsIdleAndWalkAnimations() {
        Driver.join("NatsuViewer", true);
        NatsuEntity natsu = Driver.spawn(ModEntities.NATSU.get(), 0.5, 0, 3.5);
        @SuppressWarnings("unchecked")
        var renderer = (software.bernie.geckolib3.renderers.geo.GeoEntityRenderer<NatsuEntity>)
                EntityRenderersEvent.RegisterRenderers.create(ModEntities.NATSU.get());
        assertEquals(new ResourceLocation("vongolafamily", "textures/entity/natsu.png"), renderer.m_5478_(natsu));
        assertEquals(new ResourceLocation("vongolafamily", "geo/natsu.geo.json"), renderer.getGeoModelProvider().getModelResource(natsu));
        // Zero velocity should select the idle animation on the next render.
        natsu.m_20256_(Vec3.f_82478_);
        // Rendering drives the animation controller, so it is read after each render.
        renderer.m_7392_(natsu, 0, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 15728880);
        AnimationController<?> controller = natsu.getFactory().getOrCreateAnimationData(natsu.m_19879_())
                .getAnimationControllers().get("controller");
        assertTrue(controller.getCurrentAnimation().getRawAnimationList().get(0).animationName().equals("natsu_idle"));
        // A velocity of 0.2 on x switches the controller to the walk animation.
        natsu.m_20256_(new Vec3(0.2, 0, 0));
        renderer.m_7392_(natsu, 0, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 15728880);
        assertTrue(controller.getCurrentAnimation().getRawAnimationList().get(0).animationName().equals("natsu_walk"));
        // Removed so it doesn't stay in the world for later tests.
        natsu.m_146870_();
    }

    @Test
    void cloudTonfaDrawsHeldModelInHandAndIconElsewhere() {
        Driver.join("Tonfa", true);
        Minecraft mc = Minecraft.m_91087_();
        ItemStack tonfa = new ItemStack(Driver.item("cloud_tonfa"));
        // Rendered once in first-person right hand and once in the GUI, in that order.
        mc.m_91291_().m_174269_(tonfa, ItemTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, 15728880, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 0);
        mc.m_91291_().m_174269_(tonfa, ItemTransforms.TransformType.GUI, 15728880, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 0);
        ModelResourceLocation held = new ModelResourceLocation(new ResourceLocation("vongolafamily", "cloud_tonfa_model"), "inventory");
        ModelResourceLocation icon = new ModelResourceLocation(new ResourceLocation("vongolafamily", "cloud_tonfa_icon"), "inventory");
        // The held model is asked for first, then the icon.
        assertEquals(List.of(held, icon), mc.m_91304_().requested);
        // both registered and shipped, so neither is the missing model
        assertEquals(List.of(new ModelManager.ItemModel(held), new ModelManager.ItemModel(icon)),
                mc.m_91291_().calls.stream().map(c -> c.model()).filter(m -> m != null).toList());
    }

    @Test
    void arcParticlesOfAFiredTransferFlameAreMadeByTheirProvider() {
        ServerPlayer sp = player("ArcShooter", "Lightning", 0, "mare_ring_lightning");
        Driver.give(sp, "lightning_transfer_flame", 1);
        Driver.tick();
        // Cleared so only particles sent after the tap are looked at.
        Driver.level.particles.clear();
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        // Four ticks for the fired flame to send arc particles.
        Driver.tick(4);
        SimpleParticleType arc = (SimpleParticleType) ModParticleTypes.MARE_LIGHTNING_ARC.get();
        var sent = Driver.level.particles.stream().filter(p -> p.options() == arc).toList();
        // The action bar text is the failure message, showing any refusal.
        assertFalse(sent.isEmpty(), Driver.actionBar(sp).toString());
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        var p = sent.get(0);
        // The provider is called with the position and motion of the first arc the server sent.
        Particle particle = RegisterParticleProvidersEvent.create(arc, arc, client, p.x(), p.y(), p.z(), p.dx(), p.dy(), p.dz());
        assertInstanceOf(MareLightningArcParticle.class, particle);
        // Eight ticks are past the 7-tick longest life.
        for (int i = 0; i < 8; i++) particle.m_5989_();
        assertFalse(particle.m_107276_(), "an arc lives 5 to 7 ticks");
    }

    @Test
    void firstPersonRingFollowsRingsWornOnTheServer() {
        // A live reference: later renders append to this same list.
        List<Integer> draws = Tesselator.m_85913_().draws;
        ServerPlayer sp = player("RingHand", "Sky", 0);
        // Cleared before the first render so only its draws are seen.
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        assertTrue(draws.isEmpty(), "no ring worn");

        assertTrue(Driver.equip(sp, "vongola_ring_sky"));
        Driver.tick();
        // No clear needed, since the list was still empty at the last check.
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        ForgeHooksClient.renderHand(InteractionHand.OFF_HAND, ItemStack.f_41583_, 0f);
        // Six draws of 4 vertices come from the main hand; the off-hand render adds none.
        assertEquals(List.of(4, 4, 4, 4, 4, 4), draws, "band strips, hole and gem, main hand only");

        CuriosApi.unequip(sp, "ring", 0);
        Driver.tick();
        // Cleared before rendering again after the unequip.
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        assertTrue(draws.isEmpty(), "ring taken off");

        assertTrue(Driver.equip(sp, "vongola_ring_sky"));
        Driver.tick();
        Driver.join("RingHandNext", true); // a new client learns at login that it wears nothing
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        assertTrue(draws.isEmpty(), "login sync");
        // The first client error, if any, is shown as the failure.
        assertNull(ClientLink.errors.stream().findFirst().orElse(null));
    }
}
