// Stand-in for com.mojang.brigadier.arguments.FloatArgumentType, so the mod runs outside the game.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum, maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float result = reader.readFloat();
        if (result < minimum || result > maximum) {
            reader.setCursor(start);
            // An out-of-range value throws with this stub's own wording, unlike Brigadier, which
            // says "Float must not be less than" or "more than" the bound.
            throw CommandSyntaxException.at(reader, "Number " + result + (result < minimum ? " is below the least allowed, " + minimum : " is above the most allowed, " + maximum));
        }
        return result;
    }
}
