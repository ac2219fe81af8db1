/*
 * Global loot modifier that adds one item to generated loot on a random roll, once its loot
 * conditions have passed. The item and the chance come from data through CODEC, which
 * ModLootModifiers registers and codec() returns. Each application draws once from the context's
 * random source and may append a single stack.
 */
package com.example.vongolafamily.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class AddItemChanceLootModifier extends LootModifier {
    /**
     * Field order here must match the constructor parameters: the conditions from codecStart, then
     * the "item" registry entry, then the "chance" float.
     */
    public static final Codec<AddItemChanceLootModifier> CODEC = RecordCodecBuilder.create(
            inst -> codecStart(inst).and(
                            ForgeRegistries.ITEMS.getCodec().fieldOf("item").forGetter(m -> m.item))
                    .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, AddItemChanceLootModifier::new));

    private final Item item;
    private final float chance;

    protected AddItemChanceLootModifier(LootItemCondition[] conditionsIn, Item item, float chance) {
        super(conditionsIn);
        this.item = item;
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        RandomSource rand = context.m_230907_();
        // The draw must be strictly below chance: with chance 0.25, a draw of 0.1 adds the item
        // and a draw of 0.3 leaves the loot unchanged. Existing entries are kept, and the same
        // list is returned.
        if (rand.m_188501_() < chance) {
            generatedLoot.add(new ItemStack(item));
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
