// Stand-in for net.minecraftforge.eventbus.api.Event, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        // Classes without @Cancelable get IllegalStateException here; Forge throws
        // UnsupportedOperationException.
        if (!getClass().isAnnotationPresent(Cancelable.class))
            throw new IllegalStateException(getClass().getName() + " cannot be cancelled");
        canceled = cancel;
    }

    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
}
