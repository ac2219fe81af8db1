// Stand-in for net.minecraftforge.common.loot.LootModifier, so the mod runs outside the game.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditionsIn) {
        this.conditions = conditionsIn;
    }

    // doApply runs only when every condition holds for this context.
    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return generatedLoot;
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    public static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(lm -> lm.conditions));
    }

    // The "conditions" array of a modifier file; the stand-in knows the vanilla random and logic conditions.
    static Codec<LootItemCondition[]> conditionsCodec() {
        return json -> {
            JsonArray array = json.getAsJsonArray();
            LootItemCondition[] out = new LootItemCondition[array.size()];
            for (int i = 0; i < out.length; i++) out[i] = condition(array.get(i).getAsJsonObject());
            return out;
        };
    }

    private static LootItemCondition condition(JsonObject json) {
        String type = new ResourceLocation(json.get("condition").getAsString()).toString();
        switch (type) {
            case "minecraft:random_chance": {
                float chance = json.get("chance").getAsFloat();
                return ctx -> ctx.m_230907_().m_188501_() < chance;
            }
            case "minecraft:inverted": {
                LootItemCondition term = condition(json.getAsJsonObject("term"));
                return ctx -> !term.test(ctx);
            }
            case "minecraft:alternative": {
                LootItemCondition[] terms = conditionsCodec().decode(json.get("terms"));
                return ctx -> { for (LootItemCondition t : terms) if (t.test(ctx)) return true; return false; };
            }
            default:
                throw new IllegalArgumentException("Unknown loot condition type: " + type);
        }
    }
}
