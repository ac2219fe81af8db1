/*
 * Declares the mod's entity types in a Forge deferred register under vongolafamily and supplies
 * attributes for two of them. Each entry's supplier builds its EntityType only when registration
 * fires. register attaches both the deferred register and the attribute listener to the same bus.
 * The listener reads NATSU and PLAYER_CLONE, so it must run after those types exist.
 */
package com.example.vongolafamily.entity;

import com.example.vongolafamily.entity.custom.LightningTransferFlameProjectile;
import com.example.vongolafamily.entity.projectile.RainShellProjectile;
import com.example.vongolafamily.entity.projectile.SkyBurstProjectileEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Keyed by the vongolafamily namespace, so each id below becomes vongolafamily:<id>.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "vongolafamily");

    /**
     * The explicit type witness on m_20704_ makes the builder yield
     * EntityType<LightningStormBoltEntity>, matching the field. The constructor reference matches
     * that class's (EntityType, Level) constructor.
     */
    public static final RegistryObject<EntityType<LightningStormBoltEntity>> LIGHTNING_STORM_BOLT =
            ENTITY_TYPES.register("lightning_storm_bolt",
                    () -> EntityType.Builder
                            .<LightningStormBoltEntity>m_20704_(LightningStormBoltEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("lightning_storm_bolt")
            );

    /**
     * Same shape as the bolt, with 0.25F for both size arguments; as in every entry, the string
     * given to m_20712_ repeats the registry name.
     */
    public static final RegistryObject<EntityType<StormSunShotEntity>> STORM_SUN_SHOT =
            ENTITY_TYPES.register("storm_sun_shot",
                    () -> EntityType.Builder
                            .<StormSunShotEntity>m_20704_(StormSunShotEntity::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("storm_sun_shot")
            );

    /**
     * Passes 8 rather than 64 to m_20702_, as SKY_BURST_PROJECTILE also does.
     */
    public static final RegistryObject<EntityType<ThrownShigureSwordEntity>> THROWN_SHIGURE_SWORD =
            ENTITY_TYPES.register("thrown_shigure_sword",
                    () -> EntityType.Builder
                            .<ThrownShigureSwordEntity>m_20704_(ThrownShigureSwordEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("thrown_shigure_sword")
            );
    /**
     * Sizes 0.6F by 1.8F; one of the two types registerAttributes covers, using the builder from
     * LivingEntity.m_21183_.
     */
    public static final RegistryObject<EntityType<PlayerCloneEntity>> PLAYER_CLONE =
            ENTITY_TYPES.register("player_clone",
                    () -> EntityType.Builder.<PlayerCloneEntity>m_20704_(PlayerCloneEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("player_clone")
            );
    /**
     * This entry and the next share 4 for m_20702_ and 10 for m_20717_, where every other entry
     * passes 1 to m_20717_.
     */
    public static final RegistryObject<EntityType<RainShellProjectile>> RAIN_SHELL_PROJECTILE =
            ENTITY_TYPES.register("rain_shell_projectile",
                    () -> EntityType.Builder.<RainShellProjectile>m_20704_(RainShellProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("rain_shell_projectile"));

    public static final RegistryObject<EntityType<LightningTransferFlameProjectile>> LIGHTNING_TRANSFER_FLAME_PROJECTILE =
            ENTITY_TYPES.register("lightning_transfer_flame_projectile",
                    () -> EntityType.Builder
                            .<LightningTransferFlameProjectile>m_20704_(LightningTransferFlameProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("lightning_transfer_flame_projectile"));

    public static final RegistryObject<EntityType<SkyBurstProjectileEntity>> SKY_BURST_PROJECTILE =
            ENTITY_TYPES.register("sky_burst_projectile",
                    () -> EntityType.Builder
                            .<SkyBurstProjectileEntity>m_20704_(SkyBurstProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.35F, 0.35F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_("sky_burst_projectile")
            );

    /**
     * The only type in MobCategory.MONSTER; registerAttributes supplies its values from
     * NatsuEntity.createAttributes.
     */
    public static final RegistryObject<EntityType<NatsuEntity>> NATSU =
            ENTITY_TYPES.register("natsu",
                    () -> EntityType.Builder.<NatsuEntity>m_20704_(NatsuEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 0.6F)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_("natsu")
            );

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
        // The listener is a method reference added to the same bus, so callers need only this one
        // call for both steps.
        eventBus.addListener(ModEntities::registerAttributes);
    }

    /**
     * Both get() calls need their types already registered at this point, and each builder is
     * finished with m_22265_ before it is put.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(NATSU.get(), NatsuEntity.createAttributes().m_22265_());
        event.put(PLAYER_CLONE.get(), LivingEntity.m_21183_().m_22265_());
    }
}
