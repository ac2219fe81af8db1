package com.example.vongolafamily.client;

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
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.entity.NatsuEntity;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.particle.ModParticleTypes;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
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
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.network.ClientLink;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.core.controller.AnimationController;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** Jobs L1 (HUD overlays) and L2 (renderers, models, the arc particle, the first-person ring). */
class ClientVisualsTest {

    /** One HUD frame; answers the text drawn in it. */
    private static List<String> frame() {
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.drawHudFrame(0f);
        assertTrue(ForgeGui.ERRORS.isEmpty(), () -> ForgeGui.ERRORS.toString());
        return Font.DRAWN.stream().map(Font.Drawn::text).toList();
    }

    private static ServerPlayer player(String name, String flame) {
        ServerPlayer sp = Driver.join(name, true);
        Driver.type(sp, "/flame set " + flame);
        Driver.tick();
        return sp;
    }

    // ---------------------------------------------------------------- L1: HUD overlays

    @Test
    void staminaBarShowsSyncedStaminaOnceThunderSetIsOn() {
        ServerPlayer sp = player("HudStamina", "Lightning");
        assertTrue(Driver.equip(sp, "vongola_ring_lightning"));
        sp.m_8061_(EquipmentSlot.HEAD, new ItemStack(Driver.item("thunder_horns")));
        Driver.tick(20);
        assertFalse(frame().contains("Stamina"), "hidden without Thunder Set");
        Driver.tap(RingKeyBindings.ACTIVATE_SECONDARY_ABILITY);
        Driver.tick(20);
        assertTrue(sp.m_21023_(ModEffects.THUNDER_SET.get()), Driver.actionBar(sp).toString());
        List<String> drawn = frame();
        assertTrue(drawn.contains("Stamina"), drawn.toString());
        assertTrue(drawn.contains("100 / 100"), drawn.toString());
        assertTrue(ClientLink.errors.isEmpty(), ClientLink.errors::toString);
    }

    @Test
    void sunCellBarShowsCellSetByCommandWithSunRing() {
        ServerPlayer sp = player("HudSun", "Sun");
        Driver.type(sp, "/cell set 40");
        Driver.tick();
        assertFalse(frame().stream().anyMatch(s -> s.startsWith("Cell Energy")), "hidden without the Sun ring");
        assertTrue(Driver.equip(sp, "vongola_ring_sun"));
        Driver.tick();
        List<String> drawn = frame();
        assertTrue(drawn.contains("Cell Energy: 40%"), drawn.toString());
        assertTrue(drawn.contains("Move: Maximum Cannon (10%)"), drawn.toString());
    }

    @Test
    void mareSkyFlightTimerShowsChargeAndItsBurn() {
        ServerPlayer sp = player("HudSky", "Sky");
        assertFalse(frame().stream().anyMatch(s -> s.startsWith("Sky Flight")), "hidden without the Mare Sky ring");
        assertTrue(Driver.equip(sp, "mare_ring_sky"));
        Driver.tick();
        assertTrue(frame().contains("Sky Flight: 15.0s"), () -> Font.DRAWN.toString());
        sp.m_150110_().f_35935_ = true; // double-tapped space
        Driver.tick(10);
        assertTrue(frame().contains(String.format("Sky Flight: %.1fs", 14.5f)), () -> Font.DRAWN.toString());
    }

    @Test
    void restraintPowerCountsHarmfulEffectsOncePerFrame() {
        ServerPlayer sp = player("HudCloud", "Cloud");
        assertTrue(Driver.equip(sp, "vongola_ring_cloud"));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 400, 0)); // mining fatigue
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 0)); // slowness
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 0)); // strength: beneficial, not counted
        Driver.tick();
        List<String> drawn = frame();
        assertEquals(1, drawn.stream().filter(s -> s.startsWith("Restraint Power")).count(), drawn.toString());
        assertTrue(drawn.contains("Restraint Power - 60%"), drawn.toString());
        Driver.type(sp, "/flame set Sun");
        Driver.tick();
        assertFalse(frame().stream().anyMatch(s -> s.startsWith("Restraint Power")), "hidden for another flame");
    }

    @Test
    void phantomPhaseBarDrawsOncePerFrameWhileHoldingV() {
        ServerPlayer sp = player("HudPhantom", "Mist");
        assertTrue(Driver.equip(sp, "phantom_ring"));
        Driver.level.dayTime = 14000; // night: no sunlight to refuse the phase
        Driver.tick();
        Driver.press(RingKeyBindings.ACTIVATE_RING_ABILITY);
        Driver.tick(8);
        List<String> drawn = frame();
        List<String> phase = drawn.stream().filter(s -> s.startsWith("Phase: ")).toList();
        assertEquals(List.of("Phase: 7s"), phase, drawn.toString());
        Driver.release(RingKeyBindings.ACTIVATE_RING_ABILITY);
        Driver.tick(3);
        List<String> after = frame();
        assertFalse(after.stream().anyMatch(s -> s.startsWith("Phase: ")), after.toString());
        assertEquals(1, after.stream().filter(s -> s.startsWith("Phase Cooldown: ")).count(), after.toString());
    }

    // ---------------------------------------------------------------- L2: renderers and models

    @Test
    void everyEntityTypeHornsAndGlovesHaveRenderersThatBuild() {
        ServerPlayer sp = Driver.join("Renderers", true);
        List<String> built = new ArrayList<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (!id.m_135827_().equals("vongolafamily")) continue;
            assertNotNull(EntityRenderersEvent.RegisterRenderers.create(type), id.toString());
            built.add(id.m_135815_());
        }
        assertEquals(8, built.size(), built.toString());

        // Thunder Horns on the head: the armor model bakes the horn layer.
        ItemStack horns = new ItemStack(Driver.item("thunder_horns"));
        HumanoidModel<?> original = new HumanoidModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171165_));
        IClientItemExtensions ext = IClientItemExtensions.of(horns);
        assertInstanceOf(ThunderHornsArmorModel.class, ext.getHumanoidArmorModel(sp, horns, EquipmentSlot.HEAD, original));
        assertSame(original, ext.getHumanoidArmorModel(sp, horns, EquipmentSlot.CHEST, original));

        // Gloves worn in Curios draw a cuff (a 6-face cube) on each arm of a humanoid model.
        @SuppressWarnings("unchecked")
        LivingEntityRenderer<PlayerCloneEntity, ?> clone = (LivingEntityRenderer<PlayerCloneEntity, ?>)
                EntityRenderersEvent.RegisterRenderers.create(ModEntities.PLAYER_CLONE.get());
        BufferBuilder buffer = new BufferBuilder();
        ItemStack gloves = new ItemStack(Driver.item("vongola_gloves"));
        CuriosRendererRegistry.getRenderer(gloves.m_41720_()).orElseThrow().render(gloves,
                new SlotContext("gloves", sp, 0), new PoseStack(), clone, type -> buffer,
                15728880, 0, 0, 0, 0, 0, 0);
        assertEquals(48, buffer.vertices);
    }

    @Test
    void skyBoxOpensWithNatsuWhoseModelAnimates() {
        ServerPlayer sp = player("BoxOwner", "Sky");
        assertTrue(Driver.equip(sp, "vongola_ring_sky"));
        assertTrue(Driver.equip(sp, "sky_vongola_box"));
        Driver.tick();
        ResourceLocation open = new ResourceLocation("vongolafamily", "vongola_open");
        ItemStack box = CuriosApi.getCuriosHelper().findFirstCurio(sp, Driver.item("sky_vongola_box")).orElseThrow().stack();
        assertEquals(0f, ItemProperties.value(box, open, Minecraft.m_91087_().f_91073_, Minecraft.m_91087_().f_91074_));
        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        assertEquals(1f, ItemProperties.value(box, open, Minecraft.m_91087_().f_91073_, Minecraft.m_91087_().f_91074_));

        NatsuEntity natsu = Driver.level.m_6443_(NatsuEntity.class, sp.m_20191_().m_82400_(8), e -> true).get(0);
        @SuppressWarnings("unchecked")
        var renderer = (software.bernie.geckolib3.renderers.geo.GeoEntityRenderer<NatsuEntity>)
                EntityRenderersEvent.RegisterRenderers.create(ModEntities.NATSU.get());
        assertEquals(new ResourceLocation("vongolafamily", "textures/entity/natsu.png"), renderer.m_5478_(natsu));
        assertEquals(new ResourceLocation("vongolafamily", "geo/natsu.geo.json"), renderer.getGeoModelProvider().getModelResource(natsu));
        natsu.m_20256_(Vec3.f_82478_);
        renderer.m_7392_(natsu, 0, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 15728880);
        AnimationController<?> controller = natsu.getFactory().getOrCreateAnimationData(natsu.m_19879_())
                .getAnimationControllers().get("controller");
        assertTrue(controller.getCurrentAnimation().getRawAnimationList().get(0).animationName().equals("natsu_idle"));
        natsu.m_20256_(new Vec3(0.2, 0, 0));
        renderer.m_7392_(natsu, 0, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 15728880);
        assertTrue(controller.getCurrentAnimation().getRawAnimationList().get(0).animationName().equals("natsu_walk"));

        Driver.tap(RingKeyBindings.TOGGLE_WEAPON_BOX);
        assertEquals(0f, ItemProperties.value(box, open, Minecraft.m_91087_().f_91073_, Minecraft.m_91087_().f_91074_));
        assertTrue(natsu.m_213877_());
    }

    @Test
    void cloudTonfaDrawsHeldModelInHandAndIconElsewhere() {
        Driver.join("Tonfa", true);
        Minecraft mc = Minecraft.m_91087_();
        ItemStack tonfa = new ItemStack(Driver.item("cloud_tonfa"));
        mc.m_91291_().m_174269_(tonfa, ItemTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, 15728880, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 0);
        mc.m_91291_().m_174269_(tonfa, ItemTransforms.TransformType.GUI, 15728880, 0, new PoseStack(), ForgeHooksClient.BUFFERS, 0);
        assertEquals(List.of(new ModelResourceLocation(new ResourceLocation("vongolafamily", "cloud_tonfa_model"), "inventory"),
                new ModelResourceLocation(new ResourceLocation("vongolafamily", "cloud_tonfa_icon"), "inventory")),
                mc.m_91304_().requested);
        assertEquals(2, mc.m_91291_().calls.stream().filter(c -> c.model() != null).count());
    }

    @Test
    void arcParticlesOfAFiredTransferFlameAreMadeByTheirProvider() {
        ServerPlayer sp = player("ArcShooter", "Lightning");
        assertTrue(Driver.equip(sp, "mare_ring_lightning"));
        Driver.give(sp, "lightning_transfer_flame", 1);
        Driver.tick();
        Driver.level.particles.clear();
        Driver.tap(RingKeyBindings.ACTIVATE_RING_ABILITY);
        Driver.tick(4);
        SimpleParticleType arc = (SimpleParticleType) ModParticleTypes.MARE_LIGHTNING_ARC.get();
        var sent = Driver.level.particles.stream().filter(p -> p.options() == arc).toList();
        assertFalse(sent.isEmpty(), Driver.actionBar(sp).toString());
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        var p = sent.get(0);
        Particle particle = RegisterParticleProvidersEvent.create(arc, arc, client, p.x(), p.y(), p.z(), p.dx(), p.dy(), p.dz());
        assertInstanceOf(MareLightningArcParticle.class, particle);
        for (int i = 0; i < 8; i++) particle.m_5989_();
        assertFalse(particle.m_107276_(), "an arc lives 5 to 7 ticks");
    }

    @Test
    void firstPersonRingFollowsRingsWornOnTheServer() {
        List<Integer> draws = Tesselator.m_85913_().draws;
        ServerPlayer sp = player("RingHand", "Sky");
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        assertTrue(draws.isEmpty(), "no ring worn");

        assertTrue(Driver.equip(sp, "vongola_ring_sky"));
        Driver.tick();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        ForgeHooksClient.renderHand(InteractionHand.OFF_HAND, ItemStack.f_41583_, 0f);
        assertEquals(List.of(4, 4, 4, 4, 4, 4), draws, "band strips, hole and gem, main hand only");

        CuriosApi.unequip(sp, "ring", 0);
        Driver.tick();
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        assertTrue(draws.isEmpty(), "ring taken off");

        assertTrue(Driver.equip(sp, "vongola_ring_sky"));
        Driver.tick();
        Driver.join("RingHandNext", true); // a new client learns at login that it wears nothing
        ForgeHooksClient.clearDrawn();
        ForgeHooksClient.renderHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_, 0f);
        assertTrue(draws.isEmpty(), "login sync");
        assertNull(ClientLink.errors.stream().findFirst().orElse(null));
    }
}
