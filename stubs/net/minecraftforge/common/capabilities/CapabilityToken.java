// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclassed anonymously; its type argument names the capability. */
public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p) t = p.getRawType();
        if (!(t instanceof Class<?> c)) throw new IllegalStateException("CapabilityToken needs a concrete type: " + t);
        return c.getName();
    }
}
