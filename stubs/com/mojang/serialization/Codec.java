// Stand-in for com.mojang.serialization.Codec, so the mod runs outside the game.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Reads a value from gson JSON (decoding only; that is all the mod's data needs). */
public interface Codec<A> {
    Codec<Float> FLOAT = JsonElement::getAsFloat;

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return obj -> {
            if (!obj.has(name)) throw new IllegalArgumentException("No key " + name + " in " + obj);
            return decode(obj.get(name));
        };
    }
}
