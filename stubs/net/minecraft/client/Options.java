// Stand-in for net.minecraft.client.Options, so the mod runs outside the game.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    /** hideGui (F1). */
    public boolean f_92062_;
}
