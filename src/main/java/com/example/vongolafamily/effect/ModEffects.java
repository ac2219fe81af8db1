/*
 * Declares the mod's four mob effects in a Forge deferred register under the vongolafamily
 * namespace. Each supplier runs only when Forge fires registration, after register has attached
 * MOB_EFFECTS to an event bus.
 */
package com.example.vongolafamily.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "vongolafamily");

    /**
     * The dying and hyper will modes receive their category and color here; the other two effects
     * fix both in their own constructors.
     */
    public static final RegistryObject<MobEffect> DYING_WILL_MODE =
            MOB_EFFECTS.register("dying_will_mode",
                    () -> new DyingWillModeEffect(MobEffectCategory.BENEFICIAL, 0xFF6600));

    public static final RegistryObject<MobEffect> HYPER_WILL_MODE =
            MOB_EFFECTS.register("hyper_will_mode",
                    () -> new HyperWillModeEffect(MobEffectCategory.BENEFICIAL, 0x1E3CFF));

    public static final RegistryObject<MobEffect> THUNDER_SET =
            MOB_EFFECTS.register("thunder_set", ThunderSetEffect::new);

    public static final RegistryObject<MobEffect> TRUE_POTENTIAL =
            MOB_EFFECTS.register("true_potential",
                    TruePotentialEffect::new);

    /**
     * Must be called with the mod event bus before registration fires, or the RegistryObject
     * fields never resolve.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
