/*
 * Drives the stat boost and visuals of the lightning Mare transformation, checked on every server
 * player tick. While MareLightningAbilities reports the transformation active, the player keeps
 * three attribute modifiers and spawns arc and ground particles each tick, and a one-time burst
 * plays on the first active tick. When it is inactive, the modifiers come off and the burst flag
 * is cleared, so the next activation bursts again. The burst flag lives in the player's persistent
 * data, and fixed UUIDs let the add and remove steps find the same modifiers from tick to tick.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.lightning.MareLightningAbilities;
import com.example.vongolafamily.particle.ModParticleTypes;
import com.mojang.math.Vector3f;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareLightningTransformationEvents {
	/**
	 * True from the first active tick until the transformation ends.
	 */
	private static final String BURST_PLAYED_TAG = "vongolafamily_mare_lightning_burst_played";
	/**
	 * The UUIDs are fixed so the presence checks can find the modifiers; fresh UUIDs would add
	 * another copy every tick.
	 */
	private static final UUID MARE_LIGHTNING_ARMOR_UUID = UUID.fromString("0d5c7d9f-38b1-4d37-a0a6-8bfc8d3d2a11");
	private static final UUID MARE_LIGHTNING_TOUGHNESS_UUID = UUID.fromString("9f0fd3b8-93ae-4301-9d80-d58a7f8d44a2");
	private static final UUID MARE_LIGHTNING_KB_UUID = UUID.fromString("9a62d8ab-f749-4ba6-8f1e-c9d9f9f0d7f4");
	/**
	 * Flat additions: +20 armor, +12 armor toughness and +0.1 knockback resistance. Each is a
	 * single instance shared by every player.
	 */
	private static final AttributeModifier MARE_LIGHTNING_ARMOR_MOD =
			new AttributeModifier(MARE_LIGHTNING_ARMOR_UUID, "mare_lightning_armor", 20.0, AttributeModifier.Operation.ADDITION);
	private static final AttributeModifier MARE_LIGHTNING_TOUGHNESS_MOD =
			new AttributeModifier(MARE_LIGHTNING_TOUGHNESS_UUID, "mare_lightning_toughness", 12.0, AttributeModifier.Operation.ADDITION);
	private static final AttributeModifier MARE_LIGHTNING_KB_MOD =
			new AttributeModifier(MARE_LIGHTNING_KB_UUID, "mare_lightning_knockback_resistance", 0.1, AttributeModifier.Operation.ADDITION);
	/**
	 * Colours are RGB values in 0..1; the last argument is the particle scale.
	 */
	private static final DustParticleOptions BURST_GLOW =
			new DustParticleOptions(new Vector3f(0.82f, 1.0f, 0.62f), 1.2f);
	private static final DustParticleOptions BURST_HOT =
			new DustParticleOptions(new Vector3f(0.95f, 1.0f, 0.88f), 0.9f);
	private static final DustParticleOptions GROUND_CRACKLE =
			new DustParticleOptions(new Vector3f(0.9f, 1.0f, 0.76f), 0.9f);

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		if (!(player.f_19853_ instanceof ServerLevel level)) {
			return;
		}

		// This branch runs on every inactive tick; the presence checks make the removal cheap once
		// the modifiers are gone.
		if (!MareLightningAbilities.isTransformationActive(player)) {
			if (player.getPersistentData().m_128471_(BURST_PLAYED_TAG)) {
				player.getPersistentData().m_128379_(BURST_PLAYED_TAG, false);
			}
			removeArmorModifiers(player);
			return;
		}
		applyArmorModifiers(player);
		// The flag makes the burst play once per activation, not once per tick.
		if (!player.getPersistentData().m_128471_(BURST_PLAYED_TAG)) {
			playActivationBurst(level, player);
			player.getPersistentData().m_128379_(BURST_PLAYED_TAG, true);
		}

		spawnBodyArcs(level, player);
		spawnGroundCrackle(level, player);
	}

	/**
	 * An attribute instance may be null. A modifier is added only when its UUID is absent, so
	 * repeated ticks keep exactly one copy.
	 */
	private static void applyArmorModifiers(ServerPlayer player) {
		AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
		AttributeInstance toughness = player.m_21051_(Attributes.f_22285_);
		AttributeInstance kb = player.m_21051_(Attributes.f_22278_);
		if (armor != null && armor.m_22111_(MARE_LIGHTNING_ARMOR_UUID) == null) {
			armor.m_22118_(MARE_LIGHTNING_ARMOR_MOD);
		}
		if (toughness != null && toughness.m_22111_(MARE_LIGHTNING_TOUGHNESS_UUID) == null) {
			toughness.m_22118_(MARE_LIGHTNING_TOUGHNESS_MOD);
		}
		if (kb != null && kb.m_22111_(MARE_LIGHTNING_KB_UUID) == null) {
			kb.m_22118_(MARE_LIGHTNING_KB_MOD);
		}
	}

	/**
	 * Mirrors applyArmorModifiers and removes each modifier only if it is present.
	 */
	private static void removeArmorModifiers(ServerPlayer player) {
		AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
		AttributeInstance toughness = player.m_21051_(Attributes.f_22285_);
		AttributeInstance kb = player.m_21051_(Attributes.f_22278_);
		if (armor != null && armor.m_22111_(MARE_LIGHTNING_ARMOR_UUID) != null) {
			armor.m_22120_(MARE_LIGHTNING_ARMOR_UUID);
		}
		if (toughness != null && toughness.m_22111_(MARE_LIGHTNING_TOUGHNESS_UUID) != null) {
			toughness.m_22120_(MARE_LIGHTNING_TOUGHNESS_UUID);
		}
		if (kb != null && kb.m_22111_(MARE_LIGHTNING_KB_UUID) != null) {
			kb.m_22120_(MARE_LIGHTNING_KB_UUID);
		}
	}

	/**
	 * Sprays three particle bursts at 55% of the player's height and plays a sound at the player's
	 * block position. The null player argument sends the sound to everyone nearby.
	 */
	private static void playActivationBurst(ServerLevel level, ServerPlayer player) {
		double x = player.m_20185_();
		double y = player.m_20186_() + player.m_20206_() * 0.55;
		double z = player.m_20189_();

		level.m_8767_(BURST_GLOW, x, y, z, 28, 0.3, 0.36, 0.3, 0.01);
		level.m_8767_(BURST_HOT, x, y, z, 16, 0.18, 0.24, 0.18, 0.01);
		level.m_8767_(ParticleTypes.f_175830_, x, y, z, 18, 0.4, 0.34, 0.4, 0.02);
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.65f,
				1.45f);
	}

	private static void spawnBodyArcs(ServerLevel level, ServerPlayer player) {
		float yawRad = (float) Math.toRadians(player.m_146908_());
		// Yaw turns into a horizontal unit vector. Yaw 0 gives forward (0,0,1), and right, forward
		// turned 90° in the plane, is then (1,0,0); the anchors are mirrored pairs, so the side
		// right points to does not change the layout.
		Vec3 forward = new Vec3(-Math.sin(yawRad), 0.0, Math.cos(yawRad)).m_82541_();
		Vec3 right = new Vec3(forward.f_82481_, 0.0, -forward.f_82479_).m_82541_();
		Vec3 back = forward.m_82490_(-1.0);

		double baseY = player.m_20186_();
		Vec3 center = new Vec3(player.m_20185_(), baseY, player.m_20189_());
		// Six anchors: mirrored pairs at 82% and 68% of the height, offset ±0.24 and ±0.22
		// sideways, plus two on the back at 72% and 56%. Each direction points sideways and
		// backward.
		List<ArcAnchor> anchors = new ArrayList<>();
		anchors.add(new ArcAnchor(center.m_82520_(0.0, player.m_20206_() * 0.82, 0.0)
				.m_82549_(right.m_82490_(-0.24))
				.m_82549_(back.m_82490_(0.06)), right.m_82490_(-0.1).m_82549_(back.m_82490_(0.1))));
		anchors.add(new ArcAnchor(center.m_82520_(0.0, player.m_20206_() * 0.82, 0.0)
				.m_82549_(right.m_82490_(0.24))
				.m_82549_(back.m_82490_(0.06)), right.m_82490_(0.1).m_82549_(back.m_82490_(0.1))));
		anchors.add(new ArcAnchor(center.m_82520_(0.0, player.m_20206_() * 0.68, 0.0)
				.m_82549_(right.m_82490_(-0.22)), right.m_82490_(-0.09).m_82549_(back.m_82490_(0.06))));
		anchors.add(new ArcAnchor(center.m_82520_(0.0, player.m_20206_() * 0.68, 0.0)
				.m_82549_(right.m_82490_(0.22)), right.m_82490_(0.09).m_82549_(back.m_82490_(0.06))));
		anchors.add(new ArcAnchor(center.m_82520_(0.0, player.m_20206_() * 0.72, 0.0)
				.m_82549_(back.m_82490_(0.12)), back.m_82490_(0.12).m_82549_(right.m_82490_(-0.04))));
		anchors.add(new ArcAnchor(center.m_82520_(0.0, player.m_20206_() * 0.56, 0.0)
				.m_82549_(back.m_82490_(0.1)), back.m_82490_(0.1).m_82549_(right.m_82490_(0.04))));

		// One or two arcs per tick. Each picks a random anchor, which may repeat, and draws a line
		// of 3 or 4 points.
		int arcCount = 1 + level.f_46441_.m_188503_(2);
		for (int i = 0; i < arcCount; i++) {
			ArcAnchor anchor = anchors.get(level.f_46441_.m_188503_(anchors.size()));
			// Jitter is added before spawnArcLine normalises the direction. Anchor directions are
			// only about 0.1–0.14 long, so a jitter of ±0.025 tilts them noticeably.
			Vec3 variedDir = anchor.direction.m_82520_((level.f_46441_.m_188500_() - 0.5) * 0.05,
					(level.f_46441_.m_188500_() - 0.5) * 0.04,
					(level.f_46441_.m_188500_() - 0.5) * 0.05);
			spawnArcLine(level, anchor.start, variedDir, 3 + level.f_46441_.m_188503_(2));
			// Sparks start 0.02 behind the anchor, just off the arc's first point.
			spawnBodySparks(level, anchor.start.m_82549_(back.m_82490_(0.02)), variedDir, 2);
		}
	}

	/**
	 * Points lie 0.12 apart along the unit direction, so 3 points span 0.24 and 4 span 0.36. Each
	 * point is jittered by up to ±0.045 and drifts along the direction at 0.01, plus noise of up
	 * to ±0.004.
	 */
	private static void spawnArcLine(ServerLevel level, Vec3 start, Vec3 direction, int points) {
		Vec3 dir = direction.m_82541_();
		double spacing = 0.12;
		for (int i = 0; i < points; i++) {
			double progress = i * spacing;
			double jitterX = (level.f_46441_.m_188500_() - 0.5) * 0.09;
			double jitterY = (level.f_46441_.m_188500_() - 0.5) * 0.09;
			double jitterZ = (level.f_46441_.m_188500_() - 0.5) * 0.09;
			Vec3 pos = start.m_82549_(dir.m_82490_(progress)).m_82520_(jitterX, jitterY, jitterZ);
			double motionX = dir.f_82479_ * 0.01 + (level.f_46441_.m_188500_() - 0.5) * 0.008;
			double motionY = dir.f_82480_ * 0.01 + (level.f_46441_.m_188500_() - 0.5) * 0.008;
			double motionZ = dir.f_82481_ * 0.01 + (level.f_46441_.m_188500_() - 0.5) * 0.008;
			level.m_8767_(ModParticleTypes.MARE_LIGHTNING_ARC.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 1,
					motionX, motionY, motionZ, 0.0);
		}
	}

	private static void spawnBodySparks(ServerLevel level, Vec3 start, Vec3 direction, int points) {
		// The direction is scaled to 0.12, so point i sits i×0.12 along it; the velocity is that
		// vector times 0.015, about 0.0018 per tick.
		Vec3 dir = direction.m_82541_().m_82490_(0.12);
		for (int i = 0; i < points; i++) {
			double jitterX = (level.f_46441_.m_188500_() - 0.5) * 0.08;
			double jitterY = (level.f_46441_.m_188500_() - 0.5) * 0.08;
			double jitterZ = (level.f_46441_.m_188500_() - 0.5) * 0.08;
			Vec3 pos = start.m_82549_(dir.m_82490_(i)).m_82520_(jitterX, jitterY, jitterZ);
			level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1,
					dir.f_82479_ * 0.015, dir.f_82480_ * 0.015, dir.f_82481_ * 0.015, 0.0);
		}
	}

	/**
	 * Crackles on 1 tick in 2 while sprinting and 1 in 4 otherwise. It places two dust particles
	 * 0.05 above the feet at a random radius of 0.18 to 0.53, each with a 1 in 3 chance of an
	 * extra spark.
	 */
	private static void spawnGroundCrackle(ServerLevel level, ServerPlayer player) {
		if (level.f_46441_.m_188503_(player.m_20142_() ? 2 : 4) != 0) {
			return;
		}
		double y = player.m_20186_() + 0.05;
		for (int i = 0; i < 2; i++) {
			double angle = level.f_46441_.m_188500_() * Math.PI * 2;
			double radius = 0.18 + level.f_46441_.m_188500_() * 0.35;
			double x = player.m_20185_() + Math.cos(angle) * radius;
			double z = player.m_20189_() + Math.sin(angle) * radius;
			level.m_8767_(GROUND_CRACKLE, x, y, z, 1, 0.02, 0.01, 0.02, 0.0);
			if (level.f_46441_.m_188503_(3) == 0) {
				level.m_8767_(ParticleTypes.f_175830_, x, y + 0.02, z, 1, 0.01, 0.01, 0.01, 0.0);
			}
		}
	}

	/**
	 * Pairs a start point with an unnormalised direction; only the direction's heading survives
	 * once spawnArcLine and spawnBodySparks normalise it.
	 */
	private static class ArcAnchor {
		private final Vec3 start;
		private final Vec3 direction;

		private ArcAnchor(Vec3 start, Vec3 direction) {
			this.start = start;
			this.direction = direction;
		}
	}
}
