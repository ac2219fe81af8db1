/*
 * Gives players who wear the lightning Mare ring as a Curios item a set of server-side combat
 * effects. Each player tick marks living entities near the wearer, and once marks build up they
 * pop in a zero-power explosion plus damage. Other handlers let the ring drop some incoming
 * projectiles, shock close attackers, shorten two cooldowns when the wearer lands hits, and refill
 * food when something dies nearby. Per-target mark state lives in two keys of the target's
 * persistent data, which applyLightningMark writes and spawnMarkVisual reads; cooldown end ticks
 * live in the wearer's persistent data.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.particle.ModParticleTypes;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareLightningAuraEvents {
	/**
	 * Used both to grow the aura box and as the straight-line distance limit in onLivingHurt, so
	 * the two shapes differ: a box corner reaches farther than 8 blocks.
	 */
	private static final double AURA_RADIUS = 8.0;
	/**
	 * At 20 ticks a second a target gains at most one mark every 3 seconds.
	 */
	private static final long MARK_INTERVAL_TICKS = 60L;
	/**
	 * Counts run 0 to 5, and the step after reaching 5 pops and resets to 0: first mark at tick T,
	 * fifth at T+240, pop at T+300.
	 */
	private static final int MAX_MARKS = 5;
	private static final float MARK_POP_DAMAGE = 6.0f;
	/**
	 * The tags sit on the target, not the wearer, so several wearers share one count and one gate:
	 * whichever ticks first takes the step, and the others hit the next-tick gate and return.
	 */
	private static final String MARK_COUNT_TAG = "vongolafamily_mare_lightning_mark_count";
	private static final String MARK_NEXT_TICK_TAG = "vongolafamily_mare_lightning_mark_next_tick";

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Acts once per tick in the END phase and only on the server.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		if (!(player.f_19853_ instanceof ServerLevel level))
			return;

		if (!hasLightningMareRing(player)) {
			return;
		}

		// The aura is the wearer's bounding box grown by AURA_RADIUS; the filter drops the wearer,
		// dead entities and players for whom m_7500_() is true.
		AABB box = player.m_20191_().m_82400_(AURA_RADIUS);
		List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
				target -> target != null && target.m_6084_() && target != player
						&& (!(target instanceof Player playerTarget) || !playerTarget.m_7500_()));
		// Game time serves both as the mark clock and as the animation phase for the visuals.
		long now = level.m_46467_();
		for (LivingEntity target : targets) {
			// Marking runs before the visual, so a pop that reset the count to 0 shows no ring
			// this tick.
			applyLightningMark(player, target, now);
			spawnMarkVisual(level, target, now);
		}
	}

	/**
	 * Draws a rotating ring of arc particles at 45% of the target's height, only on every third
	 * game tick. The particle count is marks+1 capped at 4: 1 mark gives 2, 2 marks give 3, and 3
	 * or more give 4.
	 */
	private static void spawnMarkVisual(ServerLevel level, LivingEntity target, long now) {
		int marks = target.getPersistentData().m_128451_(MARK_COUNT_TAG);
		if (marks <= 0) {
			return;
		}
		if (now % 3L != 0L) {
			return;
		}
		double radius = 0.28;
		double y = target.m_20186_() + target.m_20206_() * 0.45;
		int particleCount = Math.min(1 + marks, 4);
		for (int i = 0; i < particleCount; i++) {
			// Points are spread evenly by 2π/count and the ring turns 0.18 rad per tick; the
			// motion is tangent to the circle, so particles drift along it.
			double angle = (now * 0.18 + i * (Math.PI * 2 / particleCount)) % (Math.PI * 2);
			double x = target.m_20185_() + Math.cos(angle) * radius;
			double z = target.m_20189_() + Math.sin(angle) * radius;
			double motionX = -Math.sin(angle) * 0.01;
			double motionZ = Math.cos(angle) * 0.01;
			level.m_8767_(ModParticleTypes.MARE_LIGHTNING_ARC.get(), x, y, z, 1, motionX, 0.0, motionZ, 0.0);
			// About one particle in four also gets a vanilla spark.
			if (level.f_46441_.m_188503_(4) == 0) {
				level.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, motionX * 0.5, 0.01, motionZ * 0.5, 0.0);
			}
		}
	}

	private static void applyLightningMark(ServerPlayer owner, LivingEntity target, long now) {
		// A missing tag reads as 0, so a target seen for the first time is marked at once.
		long nextTick = target.getPersistentData().m_128454_(MARK_NEXT_TICK_TAG);
		if (now < nextTick) {
			return;
		}
		// The next-tick stamp is written before the count check, so a pop also uses up a full
		// interval.
		target.getPersistentData().m_128356_(MARK_NEXT_TICK_TAG, now + MARK_INTERVAL_TICKS);

		int marks = target.getPersistentData().m_128451_(MARK_COUNT_TAG);
		if (marks >= MAX_MARKS) {
			triggerMarkPop(owner, target);
			target.getPersistentData().m_128405_(MARK_COUNT_TAG, 0);
			target.getPersistentData().m_128356_(MARK_NEXT_TICK_TAG, now + MARK_INTERVAL_TICKS);
			return;
		}
		target.getPersistentData().m_128405_(MARK_COUNT_TAG, marks + 1);
	}

	/**
	 * The explosion has power 0 and breaks no blocks, so it is only a visual and sound; the 6
	 * damage is attributed to the owner.
	 */
	private static void triggerMarkPop(ServerPlayer owner, LivingEntity target) {
		if (!(target.f_19853_ instanceof ServerLevel level)) {
			return;
		}
		level.m_46511_(owner, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 0.0f,
				Explosion.BlockInteraction.NONE);
		target.m_6469_(DamageSource.m_19344_(owner), MARK_POP_DAMAGE);
	}

	/**
	 * Only hits on a ring wearer count. One impact in 20 removes the projectile, sprays particles
	 * at 60% of the player's height and cancels the event so the hit does not land.
	 */
	@SubscribeEvent
	public static void onProjectileImpact(ProjectileImpactEvent event) {
		if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) {
			return;
		}
		if (!(hit.m_82443_() instanceof ServerPlayer player)) {
			return;
		}
		if (player.f_19853_.f_46443_) {
			return;
		}
		if (!hasLightningMareRing(player)) {
			return;
		}
		ServerLevel level = (ServerLevel) player.f_19853_;
		if (level.f_46441_.m_188503_(20) != 0) {
			return;
		}

		Projectile projectile = event.getProjectile();
		projectile.m_146870_();
		level.m_8767_(ModParticleTypes.MARE_LIGHTNING_ARC.get(), player.m_20185_(),
				player.m_20186_() + player.m_20206_() * 0.6, player.m_20189_(), 6, 0.2, 0.2, 0.2, 0.02);
		level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(),
				player.m_20186_() + player.m_20206_() * 0.6, player.m_20189_(), 6, 0.25, 0.25, 0.25, 0.02);
		event.setCanceled(true);
	}

	/**
	 * When the damage has a living causer within 3.5 blocks, there is a 35% chance to deal 2
	 * damage back to it. The chance passes only when the random float is at most 0.35.
	 */
	@SubscribeEvent
	public static void onPlayerHurt(LivingHurtEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (player.f_19853_.f_46443_) {
			return;
		}
		if (!hasLightningMareRing(player)) {
			return;
		}
		if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
			return;
		}
		if (player.m_20270_(attacker) > 3.5) {
			return;
		}
		if (player.f_19853_.f_46441_.m_188501_() > 0.35f) {
			return;
		}

		attacker.m_6469_(DamageSource.m_19344_(player), 2.0f);
		ServerLevel level = (ServerLevel) player.f_19853_;
		level.m_8767_(ParticleTypes.f_175830_, attacker.m_20185_(),
				attacker.m_20186_() + attacker.m_20206_() * 0.5, attacker.m_20189_(), 4, 0.15, 0.15, 0.15, 0.01);
	}

	/**
	 * When a wearer hurts anything within 8 blocks, each hit cuts 100 ticks (5 s) off both
	 * cooldowns. Then, with a 1 in 100 chance, it drops a flame item and deals 2 damage to every
	 * living entity in the box, the target included.
	 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		LivingEntity target = event.getEntity();
		if (target.f_19853_.f_46443_) {
			return;
		}
		if (!(target.f_19853_ instanceof ServerLevel level)) {
			return;
		}
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
			return;
		}
		if (!hasLightningMareRing(player)) {
			return;
		}
		if (player.m_20270_(target) > AURA_RADIUS) {
			return;
		}

		reduceLightningCooldowns(player, 100L);

		if (level.f_46441_.m_188503_(100) != 0) {
			return;
		}

		ItemEntity flameItem = new ItemEntity(level, target.m_20185_(),
				target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
				new ItemStack(ModItems.LIGHTNING_TRANSFER_FLAME.get()));
		// Gives a small random sideways push of up to ±0.075 and a fixed upward push of 0.18.
		flameItem.m_20334_((level.f_46441_.m_188500_() - 0.5) * 0.15, 0.18,
				(level.f_46441_.m_188500_() - 0.5) * 0.15);
		level.m_7967_(flameItem);

		AABB box = target.m_20191_().m_82400_(8.0);
		List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, box,
				e -> e != null && e.m_6084_() && e != player);
		for (LivingEntity nearbyTarget : nearby) {
			// This damage names the wearer as its source, so it fires LivingHurtEvent again and
			// can re-enter this handler once per entity it hurts.
			nearbyTarget.m_6469_(DamageSource.m_19344_(player), 2.0f);
		}
	}

	/**
	 * Both tags hold absolute game-time end ticks in the wearer's persistent data.
	 */
	private static void reduceLightningCooldowns(ServerPlayer player, long ticks) {
		long now = player.f_19853_.m_46467_();
		reduceCooldownTag(player, "vongolafamily_mare_lightning_cooldown_end", now, ticks);
		reduceCooldownTag(player, "vongolafamily_lightning_transfer_cooldown_end", now, ticks);
	}

	/**
	 * With now 1000 and ticks 100, an end of 1250 becomes 1150, and 1050 becomes 1000, clamped so
	 * it ends now. An end at or below now, or a missing tag (0), is left unwritten.
	 */
	private static void reduceCooldownTag(ServerPlayer player, String tag, long now, long ticks) {
		long end = player.getPersistentData().m_128454_(tag);
		if (end <= now) {
			return;
		}
		long newEnd = Math.max(now, end - ticks);
		player.getPersistentData().m_128356_(tag, newEnd);
	}

	/**
	 * Every living wearer within 8 blocks of any death gains 2 food with a saturation modifier of
	 * 0.
	 */
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		LivingEntity dead = event.getEntity();
		if (dead.f_19853_.f_46443_) {
			return;
		}
		if (!(dead.f_19853_ instanceof ServerLevel level)) {
			return;
		}
		AABB box = dead.m_20191_().m_82400_(8.0);
		List<ServerPlayer> players = level.m_6443_(ServerPlayer.class, box,
				player -> player != null && player.m_6084_() && hasLightningMareRing(player));
		for (ServerPlayer player : players) {
			player.m_36324_().m_38707_(2, 0.0f);
		}
	}

	/**
	 * Searches the Curios slots on every call, including each tick and each candidate in
	 * onLivingDeath's filter.
	 */
	private static boolean hasLightningMareRing(ServerPlayer player) {
		return CuriosApi.getCuriosHelper()
				.findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_LIGHTNING.get()))
				.isPresent();
	}
}
