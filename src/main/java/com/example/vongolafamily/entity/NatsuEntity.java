/*
 * A tamable creature animated through GeckoLib. Its controller picks a looping walk or idle clip
 * from its motion whenever it is polled. Its goals make it sit on command, follow its owner, fight
 * for the owner and attack nearby Monster instances. m_6898_ answers false for every stack and
 * m_142606_ returns null. ModEntities registers its attribute values from createAttributes.
 */
package com.example.vongolafamily.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class NatsuEntity extends TamableAnimal implements IAnimatable {
    /**
     * One factory per entity instance, handed to GeckoLib through getFactory.
     */
    private final AnimationFactory factory = new AnimationFactory(this);

    public NatsuEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from PathfinderMob.m_21552_ and overrides four attributes. f_22279_ and f_22281_ are
     * the same attributes the will-mode effects multiply, so under DyingWillModeEffect the 0.3
     * here would become 0.6.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // A fresh builder on each call; the true flag loops the clip, and the predicate always
        // answers CONTINUE.
        AnimationBuilder builder = new AnimationBuilder();

        // Any m_165925_ of the motion at or below 1.0E-6, including exactly zero, selects
        // natsu_idle; anything above selects natsu_walk.
        boolean isMoving = this.m_20184_().m_165925_() > 1.0E-6;

        if (isMoving) {
            event.getController().setAnimation(builder.addAnimation("natsu_walk", true));
        } else {
            event.getController().setAnimation(builder.addAnimation("natsu_idle", true));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        // A transition length of 0.0F switches clips without blending; the name controller
        // identifies it within this entity's AnimationData.
        AnimationController<NatsuEntity> controller = new AnimationController<>(
                this,
                "controller",
                0.0F,
                this::predicate
        );

        data.addAnimationController(controller);
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals compete for the same controls. Sitting on command beats
        // following the owner (speed 1.15, starting at 6 blocks and stopping at 2), which beats
        // melee attack at speed 1.2.
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.15, 6.0F, 2.0F, false));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(4, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Target choice prefers whoever hurt the owner, then the owner's own target, then its own
        // attacker, and only then the nearest Monster it can see.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }
}
