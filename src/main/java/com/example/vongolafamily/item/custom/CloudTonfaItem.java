/*
 * Defines an iron-tier sword item whose client rendering goes to a shared custom renderer. Its
 * interaction handler works only on the server and checks the player's flame capability for a
 * Cloud flame. When the flame matches and the item is not cooling down, it grants one to three
 * different status effects from a fixed pool of seven and then starts a 320-tick cooldown. The
 * cooldown is keyed on this item instance, so the check and the set must use the same object.
 */
package com.example.vongolafamily.item.custom;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.client.render.CloudTonfaBEWLR;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class CloudTonfaItem extends SwordItem {

    /**
     * Tier, attack-damage bonus and attack-speed modifier are fixed here; only the properties come
     * from the caller.
     */
    public CloudTonfaItem(Item.Properties props) {
        // iron-like base damage
        super(Tiers.IRON, 3, -1.8f, props);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Every client request for a custom renderer returns the single shared INSTANCE, so all
        // tonfa stacks draw through one renderer object.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return CloudTonfaBEWLR.INSTANCE;
            }
        });
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // main-hand only
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19098_(stack);
        // server-only behavior
        if (level.f_46443_) return InteractionResultHolder.m_19098_(stack);
        // After these guards, only a main-hand use on the server by a ServerPlayer reaches the
        // capability lookup; later calls need the pattern variable sp.
        if (!(player instanceof ServerPlayer sp)) return InteractionResultHolder.m_19098_(stack);

        // check flame type capability (expect "Cloud")
        final boolean[] isCloud = {false};
        // A one-element array is used because the lambda can only capture effectively final
        // locals. If the capability is absent the flag stays false. The match ignores case, so
        // "cloud" also passes.
        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String flameType = flame.getFlameType();
            isCloud[0] = (flameType != null && flameType.equalsIgnoreCase("Cloud"));
        });

        if (!isCloud[0]) return InteractionResultHolder.m_19100_(stack);

        // ignore use while on cooldown
        if (sp.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);

        // apply restraint-like effects
        applyCloudRestraints(sp);

        // put tonfa on 16s cooldown (320 ticks)
        sp.m_36335_().m_41524_(this, 16 * 20);

        return InteractionResultHolder.m_19090_(stack);
    }

    private static void applyCloudRestraints(ServerPlayer sp) {
        RandomSource rand = sp.m_217043_();
        int count = 1 + rand.m_188503_(3); // 1..3 effects
        int duration = 12 * 20; // 12 seconds in ticks
        MobEffect[] pool = new MobEffect[]{
                MobEffects.f_19597_,
                MobEffects.f_19599_,
                MobEffects.f_19613_,
                MobEffects.f_216964_,
                MobEffects.f_19610_,
                MobEffects.f_19612_,
                MobEffects.f_19604_
        };

        // Redraws until an effect not yet applied comes up, so one use never grants the same
        // effect twice; the loop ends because at most three picks are taken from seven distinct
        // entries.
        Set<MobEffect> applied = new HashSet<>();
        for (int i = 0; i < count; i++) {
            MobEffect chosen;
            do {
                chosen = pool[rand.m_188503_(pool.length)];
            } while (applied.contains(chosen));
            applied.add(chosen);

            // Each effect has amplifier 0, is not ambient, shows particles and an icon, and lasts
            // 240 ticks.
            sp.m_7292_(new MobEffectInstance(chosen, duration, 0, false, true, true));
        }
    }
}
