// Stand-in for net.minecraft.client.Options, so the mod runs outside the game.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping("sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "movement");
    /** hideGui (F1). */
    public boolean f_92062_;
}
