// Stand-in for net.minecraftforge.eventbus.api.Event, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

public class Event {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface HasResult {}

    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {}

    public boolean isCancelable() { return has(Cancelable.class); }

    private boolean has(Class<? extends Annotation> a) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) if (c.isAnnotationPresent(a)) return true;
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new IllegalStateException(getClass().getName() + " cannot be cancelled");
        canceled = cancel;
    }

    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
}
