// Stand-in for com.mojang.blaze3d.systems.RenderSystem, so the mod runs outside the game.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    /** setShader */
    public static void m_157427_(Supplier<ShaderInstance> shader) {}
}
