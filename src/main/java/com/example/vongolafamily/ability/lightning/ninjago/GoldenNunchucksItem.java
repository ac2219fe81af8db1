/*
 * Defines a netherite-tier sword whose use, on the server, spends hunger, starts a shared item
 * cooldown and calls a lightning bolt down where the player is looking, up to RANGE blocks away. A
 * player who fails NinjagoRequirements.meetsAll has every copy of the weapon removed instead.
 * After the main strike, up to CHAINS living entities near the strike point each get a bolt
 * created with visualOnly set to true, plus direct damage from the hurt call.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.item.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GoldenNunchucksItem extends SwordItem {

    /**
     * 80 ticks is four seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 80;

    /**
     * Food points spent per use; a player with fewer is refused with a status message and pays
     * nothing.
     */
    private static final int HUNGER_COST = 6;

    private static final double RANGE = 30.0;

    /**
     * Chained targets are taken in the order the box query returns them, not by distance, and the
     * loop stops after this many.
     */
    private static final int CHAINS = 2;
    private static final double CHAIN_RADIUS = 4.0;
    private static final float CHAIN_DAMAGE = 6.0f;

    public GoldenNunchucksItem(Item.Properties props) {
        // Attack damage bonus 3 and attack speed modifier -2.0 are added on top of the netherite
        // tier.
        super(Tiers.NETHERITE, 3, -2.0f, props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Client calls return at once, so hunger, cooldown and lightning are applied only by the
        // server.
        if (level.f_46443_) return InteractionResultHolder.m_19098_(stack);

        if (!(player instanceof ServerPlayer sp)) return InteractionResultHolder.m_19098_(stack);

        // Using the weapon without meeting the requirements strips it from the inventory and fails
        // the use.
        if (!NinjagoRequirements.meetsAll(sp)) {
            NinjagoGoldenWeapon.removeFromPlayer(sp);
            return InteractionResultHolder.m_19100_(stack);
        }

        int food = sp.m_36324_().m_38702_();
        // Example: food 5 is refused; food 20 drops to 14.
        if (food < HUNGER_COST) {
            sp.m_5661_(Component.m_237113_("I don't have enough energy to summon my lightning"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        sp.m_36324_().m_38705_(Math.max(0, food - HUNGER_COST));
        sp.m_36324_().m_38717_(0.0f);

        // The cooldown is keyed on the registered item, so every stack shares it, and it starts
        // even if the ray trace hits nothing.
        sp.m_36335_().m_41524_(ModItems.NINJAGO_GOLDEN_NUNCHUCKS.get(), COOLDOWN_TICKS);

        HitResult hit = rayTrace(level, sp, RANGE);
        Vec3 strikePos;

        if (hit.m_6662_() == HitResult.Type.ENTITY) {
            strikePos = ((EntityHitResult) hit).m_82443_().m_20182_();
        } else if (hit.m_6662_() == HitResult.Type.BLOCK) {
            strikePos = hit.m_82450_();
        } else {
            // Nothing hit: strike a short distance in front of the player
            strikePos = sp.m_20182_().m_82549_(sp.m_20154_().m_82490_(6.0));
        }

        spawnLightning(level, sp, strikePos, false);

        // A zero-size box grown by 4 on every side gives an 8x8x8 cube centred on the strike
        // point; the user is filtered out.
        AABB box = new AABB(strikePos, strikePos).m_82400_(CHAIN_RADIUS);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != sp);

        int chained = 0;
        for (LivingEntity target : targets) {
            if (chained >= CHAINS) break;
            // Each chained target gets a bolt at its own position and then CHAIN_DAMAGE from the
            // same damage source.
            spawnLightning(level, sp, target.m_20182_(), true);
            target.m_6469_(DamageSource.f_19306_, CHAIN_DAMAGE);
            chained++;
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    private static HitResult rayTrace(Level level, ServerPlayer player, double range) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(range));
        return level.m_45547_(new ClipContext(
                start, end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));
    }

    /**
     * Creates the bolt entity, gives up if the factory returns null, places it at pos, records the
     * player as its cause and adds it to the level.
     */
    private static void spawnLightning(Level level, ServerPlayer cause, Vec3 pos, boolean visualOnly) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt == null) return;
        bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        bolt.m_20879_(cause);
        bolt.m_20874_(visualOnly);
        level.m_7967_(bolt);
    }
}
